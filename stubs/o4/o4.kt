// Stands in for the coroutine context that a call runs in: Kotlin's own CoroutineContext.
package o4

typealias i_2 = kotlin.coroutines.CoroutineContext
