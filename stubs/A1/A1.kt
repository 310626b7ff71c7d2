// Stands in for the AWS SDK's awsJson1_1 error parser.
package A1

import org.json.JSONObject

object b_2 {
    @JvmStatic
    fun a(headers: Map<String, String>, bytes: ByteArray?): z1.a_2 {
        val body = if (bytes == null || bytes.isEmpty()) JSONObject() else JSONObject(String(bytes, Charsets.UTF_8))
        val code = headers["X-Amzn-ErrorType"] ?: body.optString("__type", null) ?: body.optString("code", null)
        val message = body.optString("message", null) ?: body.optString("Message", null)
        // "aws.protocoltests#FooError:http://internal" names FooError
        return z1.a_2(code?.substringBefore(':')?.substringAfter('#'), message)
    }
}
