// Stands in for the smithy-kotlin runtime's HTTP request builder, its headers and its read-only view.
package S1

class b_2(
    @JvmField var a: String,
    @JvmField var b: Z1.k_2,
    @JvmField val c: f_2 = f_2(),
    @JvmField var d: L1.b_2 = L1.b_2()
)

class f_2 {
    // each name's values, in the order they were set
    @JvmField
    val a = LinkedHashMap<String?, List<String>>()

    fun b(value: String, name: String?) {
        a[name] = listOf(value)
    }
}

class e_2(private val builder: b_2, @JvmField val m: Boolean) {
    val a get() = builder.a
    val b get() = builder.b
    val c get() = builder.c
    val d get() = builder.d
}
