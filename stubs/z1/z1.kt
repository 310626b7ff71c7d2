// Stands in for the AWS SDK's parsed error details: code and message.
package z1

class a_2(@JvmField val a: String?, @JvmField val b: String?)
