// Stands in for kotlinx.coroutines' fusible flow, which a caller hands in.
package T4

interface a_2 {
    fun A(context: S4.e_2, capacity: Int, overflow: Q4.a_2, x: Any?): Any?
}
