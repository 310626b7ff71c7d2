// Stands in for the coroutine context a flow is fused into: Kotlin's own CoroutineContext.
package S4

typealias e_2 = kotlin.coroutines.CoroutineContext
