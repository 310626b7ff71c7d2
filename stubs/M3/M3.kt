// Stands in for RxJava's observable source, observable and observer.
package M3

interface n_2

interface k_2 : n_2 {
    fun g(observer: o_2)
}

interface o_2 {
    // on-subscribe, next, error and complete
    fun c(d: Any)
    fun a(value: Any)
    fun b(error: Throwable)
    fun d()
}
