// Stands in for kotlinx.coroutines' fusible flow, which a caller hands in.
package T4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

interface a_2 {
    fun A(context: CoroutineContext, capacity: Int, overflow: BufferOverflow, x: Any?): Any?
}
