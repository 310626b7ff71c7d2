// Stands in for a client option kept in the coroutine context, its value type and the default value.
package j2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class f_2

object e_2 {
    @JvmField
    val b = f_2()
}

class g_2(@JvmField val l: f_2) : AbstractCoroutineContextElement(m) {
    companion object {
        @JvmField
        val m = object : CoroutineContext.Key<g_2> {}
    }
}
