// Stands in for the smithy-kotlin runtime's buffer, its write helpers and its source.
package V1

class o_2(@JvmField val l: n5.i_2 = n5.i_2()) {
    fun h(text: String, start: Int, end: Int) {
        val bytes = text.substring(start, end).toByteArray(Charsets.UTF_8)
        b(bytes, 0, bytes.size)
    }

    fun b(bytes: ByteArray, off: Int, len: Int) = l.a(bytes, off, len)
}

object n_2 {
    @JvmStatic
    fun g(buffer: o_2, text: String) = buffer.h(text, 0, text.length)

    @JvmStatic
    fun f(buffer: o_2, bytes: ByteArray) = buffer.b(bytes, 0, bytes.size)
}

interface z_2 {
    // reads up to limit bytes into sink: the count read, or -1 at the end
    fun a(sink: o_2, limit: Long): Long
}
