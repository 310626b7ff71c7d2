// Stands in for okio's buffer and raw source.
package n5

import java.io.ByteArrayOutputStream

class i_2 {
    private val data = ByteArrayOutputStream()

    fun a(bytes: ByteArray, off: Int, len: Int) = data.write(bytes, off, len)

    // removes and returns up to max bytes
    fun c(max: Long): ByteArray {
        val all = data.toByteArray()
        val n = minOf(max, all.size.toLong()).toInt()
        data.reset()
        data.write(all, n, all.size - n)
        return all.copyOf(n)
    }

    fun H(): String = String(c(Long.MAX_VALUE), Charsets.UTF_8)
}

interface F_2 {
    // reads up to byteCount bytes into sink: the count read, or -1 at the end
    fun a(sink: i_2, byteCount: Long): Long
}
