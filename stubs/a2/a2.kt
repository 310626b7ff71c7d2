// Stands in for the smithy-kotlin runtime's operation context: the attributes of one call.
package a2

class a_2 {
    @JvmField
    val l = F1.c_2(F1.g_2.l)

    fun a(key: F1.a_2, value: Any) = l.a(key, value)
}
