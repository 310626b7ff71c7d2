// Stands in for the smithy-kotlin runtime's response copy with a replaced body.
package a

object a_2 {
    @JvmStatic
    fun q(response: T1.a_2, bytes: ByteArray?): T1.a_2 =
        T1.a_2(response.a, response.b, if (bytes != null) L1.a_2(bytes) else L1.b_2())
}
