// Stands in for RxJava's empty disposable, which signals an error or completion right after on-subscribe.
package Q3

import M3.o_2

object b_2 {
    @JvmStatic
    fun error(ex: Throwable, observer: o_2) {
        observer.c(this)
        observer.b(ex)
    }

    @JvmStatic
    fun complete(observer: o_2) {
        observer.c(this)
        observer.d()
    }
}
