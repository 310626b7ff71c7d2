// Stands in for the AWS SDK's platform environment provider, which a caller hands in.
package s2

interface n_2 {
    // an environment variable and a system property by name
    fun a(name: String): String?
    fun b(name: String): String?
}
