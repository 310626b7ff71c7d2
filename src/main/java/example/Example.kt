/*
 * Exercises challenge-name lookup, header-name checking, the user-agent value and request
 * serialization on a plain JVM, printing each result.
 */
package example

import app.auth.util.AuthUtils
import aws.smithy.kotlin.runtime.util.PlatformProvider
import kotlinx.coroutines.runBlocking
import support.SupportOperation

// Calls a few of the helpers that need no Android and prints what they return.
fun main() = runBlocking {
    println("toChallengeName(\"SMS_MFA\"): " + AuthUtils.toChallengeName("SMS_MFA").javaClass.name)
    // An unlisted name gives the fallback instance, whose a keeps the given string, so this prints
    // OTHER.
    println("toChallengeName(\"OTHER\").a: " + AuthUtils.toChallengeName("OTHER").a)
    try {
        SupportOperation.checkHeaderName("bad name")
    } catch (e: IllegalArgumentException) {
        println("checkHeaderName(\"bad name\"): " + e.message)
    }
    println("userAgent: " + SupportOperation.userAgent(PlatformProvider.System))
    val url = Z1.k_2("example.com", Z1.p_2(listOf("a", "b")), Z1.r_2(Z1.q_2(listOf("k" to "v"))))
    val request = S1.b_2("POST", url, d = L1.a_2("hi".toByteArray()))
    SupportOperation.setHeader(request, "Accept", "text/plain")
    // Serializing with true prints the head, a blank line, then the body hi.
    println("serializeRequest:\n" + SupportOperation.serializeRequest(request, true))
}
