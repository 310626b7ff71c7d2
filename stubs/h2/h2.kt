// Stands in for the smithy-kotlin XML serde's namespace and serial-name traits and its qualified name.
package h2

import aws.smithy.kotlin.runtime.serde.FieldTrait

class e_2(@JvmField val b: String, @JvmField val a: String? = null) : FieldTrait

class f_2(@JvmField val a: String) : FieldTrait

data class o_2(val local: String, val prefix: String?) {
    fun a(): String = if (prefix != null) "$prefix:$local" else local
}
