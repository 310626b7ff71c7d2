// Stands in for the smithy-kotlin runtime's URL (host, path, query, fragment) and its encoders.
package Z1

class k_2(
    @JvmField var b: String,
    @JvmField val d: p_2 = p_2(),
    @JvmField val e: r_2 = r_2(),
    @JvmField val g: s_2? = null
)

// path segments and whether a slash follows them
class p_2(@JvmField val a: List<String> = emptyList(), @JvmField val b: Boolean = false)

class q_2(private val entries: List<Pair<String, String>> = emptyList()) {
    fun a(): List<Pair<String, String>> = entries
}

// query parameters and whether "?" is written even without any
class r_2(@JvmField val l: q_2 = q_2(), @JvmField val m: Boolean = false)

class s_2(@JvmField val b: String)

object o_2 {
    @JvmStatic
    fun f(segments: List<String>, trailingSlash: Boolean): String =
        if (segments.isEmpty()) "" else segments.joinToString("/", "/") + if (trailingSlash) "/" else ""

    @JvmStatic
    fun e(entries: List<Pair<String, String>>, force: Boolean): String =
        if (entries.isEmpty() && !force) "" else entries.joinToString("&", "?") { it.first + "=" + it.second }
}
