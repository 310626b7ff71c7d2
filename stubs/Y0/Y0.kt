// Stands in for the AWS SDK's settings, each named by an environment variable and a system property.
package Y0

class b_2(@JvmField val a: String, @JvmField val b: String) {
    companion object {
        @JvmField
        val m = b_2("AWS_ROLE_SESSION_NAME", "aws.roleSessionName")
    }
}
