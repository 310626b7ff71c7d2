// Stands in for okio's buffer and raw source.
package n5

class i_2 {
    private var data = ByteArray(0)

    fun a(bytes: ByteArray, off: Int, len: Int) {
        data += bytes.copyOfRange(off, off + len)
    }

    // removes and returns up to max bytes
    fun c(max: Long): ByteArray {
        val n = minOf(max, data.size.toLong()).toInt()
        return data.copyOf(n).also { data = data.copyOfRange(n, data.size) }
    }

    fun H(): String = String(c(Long.MAX_VALUE), Charsets.UTF_8)
}

interface F_2 {
    // reads up to byteCount bytes into sink: the count read, or -1 at the end
    fun a(sink: i_2, byteCount: Long): Long
}
