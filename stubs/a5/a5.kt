// Stands in for OkHttp's check for headers whose values must stay out of messages.
package a5

object f_2 {
    private val sensitive = setOf("authorization", "cookie", "proxy-authorization", "set-cookie")

    @JvmStatic
    fun k(name: String): Boolean = name.lowercase() in sensitive
}
