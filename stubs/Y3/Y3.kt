// Stands in for RxJava's scalar disposable: emits one value, then completes.
package Y3

import M3.o_2

class C_2(private val value: Any, private val observer: o_2) : Runnable {
    override fun run() {
        observer.a(value)
        observer.d()
    }
}
