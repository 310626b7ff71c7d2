// Stands in for the smithy-kotlin XML serde's namespace and serial-name traits and its qualified name.
package h2

import aws.smithy.kotlin.runtime.serde.FieldTrait

class e_2(@JvmField val b: String, @JvmField val a: String? = null) : FieldTrait

class f_2(@JvmField val a: String) : FieldTrait

// a local name and its prefix
data class o_2(@JvmField val b: String, @JvmField val c: String?) {
    fun a(): String = if (c != null) "$c:$b" else b
}
