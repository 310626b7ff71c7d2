// Stands in for the smithy-kotlin serde field descriptor and its serialization exception.
package e2

import aws.smithy.kotlin.runtime.serde.FieldTrait

class k_2(@JvmField val c: Set<FieldTrait>)

class a_2(message: String) : RuntimeException(message)
