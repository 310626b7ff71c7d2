// Stands in for the smithy-kotlin runtime's HTTP response: status, headers (any case) and body.
package T1

import java.util.TreeMap

class a_2(@JvmField val a: Int, headers: Map<String, String>, @JvmField val c: L1.b_2) {
    @JvmField
    val b: Map<String, String> = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply { putAll(headers) }
}
