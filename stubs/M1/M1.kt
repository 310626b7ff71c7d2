// Stands in for the smithy-kotlin runtime's reader of a whole HTTP body.
package M1

import java.nio.channels.Channels

object c_2 {
    // all bytes of the body, null for a body with none
    @JvmStatic
    suspend fun v(body: L1.b_2): ByteArray? = when (body) {
        is L1.a_2 -> body.b
        is J1.m_2 -> V1.o_2().also { buffer -> while (body.a.a(buffer, 8192) != -1L) Unit }.l.c(Long.MAX_VALUE)
        is J1.n_2 -> Channels.newInputStream(body.a).readBytes()
        else -> null
    }
}
