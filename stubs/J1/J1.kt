// Stands in for the smithy-kotlin runtime's streamed HTTP bodies, read from a source or from a channel.
package J1

import java.nio.channels.ReadableByteChannel

class m_2(@JvmField val a: V1.z_2) : L1.b_2() {
    override fun i(): Long? = null
}

class n_2(@JvmField val a: ReadableByteChannel) : L1.b_2() {
    override fun i(): Long? = null
}
