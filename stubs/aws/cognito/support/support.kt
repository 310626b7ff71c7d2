// Stands in for the parser's error kinds and its parse exception.
package aws.cognito.support

import t1.I0_2

// the input ends before length more characters
class e_2(@JvmField val a: Int) : I0_2()

class f_2 private constructor() : I0_2() {
    companion object {
        // the input ends where a character was expected
        @JvmField
        val j = f_2()
    }
}

class b_2(@JvmField val a: String, @JvmField val b: I0_2) : IllegalArgumentException("cannot parse $a")
