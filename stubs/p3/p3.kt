// Stands in for the plugin's method-call result, which a caller hands in.
package p3

import java.io.Serializable

interface c_2 {
    fun a(serializable: Serializable?)
    fun b(name: String?, values: HashMap<*, *>?)
}
