// Stands in for the smithy-kotlin runtime's attribute map (keys, read and write views, a map-backed implementation).
package F1

class a_2(@JvmField val a: String) {
    override fun toString(): String = a
}

interface b_2 {
    fun b(key: a_2): Any?
    fun c(): Set<a_2>
    fun d(key: a_2): Boolean
}

interface j_2 {
    fun a(key: a_2, value: Any)
}

class c_2(values: Map<a_2, Any>) : b_2, j_2 {
    private val l = LinkedHashMap(values)
    override fun b(key: a_2): Any? = l[key]
    override fun c(): Set<a_2> = l.keys
    override fun d(key: a_2): Boolean = l.containsKey(key)
    override fun a(key: a_2, value: Any) {
        l[key] = value
    }
}

object g_2 {
    @JvmField
    val l: Map<a_2, Any> = emptyMap()
}
