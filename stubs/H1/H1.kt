// Stands in for the AWS SDK's setting resolver: the system property, else the environment variable.
package H1

object f_2 {
    @JvmStatic
    fun a(setting: Y0.b_2, provider: aws.smithy.kotlin.runtime.util.PlatformEnvironProvider): Any? =
        provider.getProperty(setting.b) ?: provider.getenv(setting.a)
}
