// Stands in for the AWS SDK's service exception base and the recorder of error metadata on it.
package V0

open class q_2(message: String?, cause: Throwable? = null) : RuntimeException(message, cause) {
    // error code, error message, request id and the response they came with
    @JvmField var a: String? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: T1.a_2? = null
}

object r_2 {
    @JvmStatic
    fun m(exception: q_2, response: T1.a_2, details: z1.a_2?) {
        exception.d = response
        if (details != null) {
            exception.a = details.a
            exception.b = details.b
            exception.c = response.b["x-amzn-requestid"]
        }
    }
}
