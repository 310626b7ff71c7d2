// Stands in for RxJava's mapper function and scalar supplier.
package P3

interface c_2 {
    fun apply(v: Any): Any?
}

interface e_2 {
    fun get(): Any?
}
