// Stands in for the smithy-kotlin runtime's HTTP body: the base (a body with none) and a body of bytes.
package L1

open class b_2 {
    // the length, or null when it is not known ahead
    open fun i(): Long? = 0L
}

class a_2(@JvmField val b: ByteArray) : b_2() {
    override fun i(): Long? = b.size.toLong()
}
