/*
 * Checks that four error deserializers turn a 400 response into the matching exception. Each case
 * builds a response that carries a request-id header and a JSON body, then runs the chosen
 * function. That function's Nothing return type means it can only throw. The test keeps the V0.q_2
 * it throws so that the class, message and recorded fields can be asserted.
 */
package support

import app.auth.util.AuthUtils
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.junit.Assert.*
import org.junit.Test

class ServiceErrorsTest {
    private val context = ExecutionContext()

    /**
     * A plain map lets one loop run every function against the same bad body.
     */
    private val functions: Map<String, suspend (ExecutionContext, O1.l_2) -> Nothing> = mapOf(
        "identity" to { c, r -> AuthUtils.throwIdentityError(c, r) },
        "userPool" to { c, r -> AuthUtils.throwUserPoolError(c, r) },
        "operation" to { c, r -> SupportOperation.deserializeOperationError(c, r) },
        "json" to { c, r -> SupportOperation.deserializeJsonError(c, r) }
    )

    private fun call(body: String, headers: Map<String, String> = emptyMap()) =
        O1.l_2(T1.a_2(400, headers + ("x-amzn-requestid" to "req-1"), L1.a_2(body.toByteArray())))

    /**
     * Only V0.q_2 is caught, so any other exception fails the test as itself.
     */
    private fun thrown(function: String, call: O1.l_2): V0.q_2 = try {
        runBlocking { functions.getValue(function)(context, call) }
    } catch (e: V0.q_2) {
        e
    }

    /**
     * Every coded body carries the message m, which the mapped exception must keep.
     */
    private fun thrown(function: String, code: String) = thrown(function, call("""{"__type":"$code","message":"m"}"""))

    @Test
    fun userPoolErrorNamesItsExceptionAndRecordsMetadata() {
        // Only the part between # and the colon counts, so the code is UserNotFoundException.
        val body = """{"__type":"com.amazonaws#UserNotFoundException:http://internal","message":"User does not exist."}"""
        val error = thrown("userPool", call(body))
        assertTrue(error is s1.UserNotFoundException)
        assertEquals("User does not exist.", error.message)
        // a holds the code, b the message, c the request id, and d the response with its original
        // body bytes.
        assertEquals("UserNotFoundException", error.a)
        assertEquals("User does not exist.", error.b)
        assertEquals("req-1", error.c)
        assertEquals(body, String((error.d!!.c as L1.a_2).b))
    }

    @Test
    fun eachFunctionMapsItsOwnCodes() {
        val userPoolCodes = listOf(
            "NotAuthorized", "InvalidLambdaResponse", "InvalidSmsRoleAccessPolicy", "InvalidSmsRoleTrustRelationship",
            "Forbidden", "UserNotFound", "UserNotConfirmed", "InternalError", "UserLambdaValidation", "UnexpectedLambda",
            "TooManyRequests", "InvalidParameter", "ResourceNotFound", "PasswordResetRequired", "InvalidUserPoolConfiguration"
        )
        val operationCodes = listOf(
            "LimitExceeded", "NotAuthorized", "Forbidden", "UserNotFound", "UserNotConfirmed", "InternalError", "ExpiredCode",
            "TooManyRequests", "InvalidParameter", "ResourceNotFound", "CodeMismatch", "PasswordResetRequired", "AliasExists"
        )
        val jsonCodes = listOf(
            "LimitExceeded", "InvalidPassword", "NotAuthorized", "InvalidLambdaResponse", "Forbidden", "UserNotFound",
            "TooManyFailedAttempts", "UserNotConfirmed", "InternalError", "ExpiredCode", "UserLambdaValidation",
            "UnexpectedLambda", "TooManyRequests", "InvalidParameter", "ResourceNotFound", "CodeMismatch"
        )
        val identityCodes = listOf(
            "NotAuthorized", "ExternalService", "ResourceConflict", "InvalidIdentityPoolConfiguration", "InternalError",
            "TooManyRequests", "InvalidParameter", "ResourceNotFound"
        )
        val tables = mapOf("userPool" to userPoolCodes, "operation" to operationCodes, "json" to jsonCodes, "identity" to identityCodes)
        for ((function, codes) in tables) {
            // Identity codes map to classes in m1 and the rest to s1, each named as the code plus
            // Exception.
            val model = if (function == "identity") "m1" else "s1"
            for (code in codes) {
                val error = thrown(function, code + "Exception")
                assertEquals("$function $code", "$model.${code}Exception", error.javaClass.name)
                assertEquals("m", error.message)
            }
        }
    }

    @Test
    fun codesOutsideATableGiveTheBaseException() {
        assertEquals(m1.a_2::class.java, thrown("identity", "SomethingElse").javaClass)
        assertEquals(s1.H_2::class.java, thrown("userPool", "SomethingElse").javaClass)
        assertEquals("m", thrown("userPool", "SomethingElse").message)
        // Tables are separate: InvalidPassword is mapped only by json and AliasExists only by
        // operation, so the other functions give the base exception for them.
        assertEquals(s1.H_2::class.java, thrown("operation", "InvalidPasswordException").javaClass)
        assertEquals(s1.H_2::class.java, thrown("json", "AliasExistsException").javaClass)
    }

    @Test
    fun bodyThatIsNotJsonGivesTheBaseExceptionWithItsCause() {
        for (function in functions.keys) {
            // <html> is not JSON, so the JSONException becomes the cause of the base exception; d
            // still keeps the response, and no code is set.
            val error = thrown(function, call("<html>"))
            assertEquals(function, if (function == "identity") m1.a_2::class.java else s1.H_2::class.java, error.javaClass)
            assertEquals("Failed to parse response as 'awsJson1_1' error", error.message)
            assertTrue(error.cause is JSONException)
            assertNotNull(error.d)
            assertNull(error.a)
        }
    }

    @Test
    fun errorTypeHeaderNamesTheCodeBeforeTheBody() {
        // The X-Amzn-ErrorType header outranks __type, and a capitalised Message is read as the
        // message.
        val headers = mapOf("X-Amzn-ErrorType" to "NotAuthorizedException:http://internal")
        val error = thrown("userPool", call("""{"__type":"UserNotFoundException","Message":"no"}""", headers))
        assertTrue(error is s1.NotAuthorizedException)
        assertEquals("no", error.message)
        // Without __type, the code field supplies the code, again taken after the # prefix.
        val fromCode = thrown("identity", call("""{"code":"aws#TooManyRequestsException","message":"slow"}"""))
        assertTrue(fromCode is m1.TooManyRequestsException)
    }
}
