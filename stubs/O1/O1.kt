// Stands in for the smithy-kotlin runtime's HTTP call.
package O1

class l_2(@JvmField val m: T1.a_2) {
    companion object {
        // the same call with another response
        @JvmStatic
        fun a(call: l_2, response: T1.a_2): l_2 = l_2(response)
    }
}
