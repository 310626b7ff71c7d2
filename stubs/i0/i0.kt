// Stands in for the smithy-kotlin runtime's clock reading.
package i0

import java.time.Instant

class n_2(@JvmField val l: Instant) {
    companion object {
        @JvmStatic
        fun s(): n_2 = n_2(Instant.now())
    }
}
