/*
 * Tests the helpers and base class of SupportOperation: forwarding to the delegate,
 * self-description, the user agent taken from the environment, header checks, XML qualified names,
 * request dumps, builder views, raw sources and digit-parse errors. Operation answers the abstract
 * members with fixed values or from its arguments map. environment answers only the two
 * role-session keys. source hands out two bytes per read, so streamed bodies need several reads.
 */
package support

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.xml.XmlAliasName
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.util.PlatformEnvironProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import java.io.Serializable
import java.nio.channels.Channels

class SupportOperationTest {
    private class Operation(kind: Int, val arguments: Map<String, Any?>, override val delegate: p3.c_2) : SupportOperation(kind) {
        override fun readString(bytes: ByteArray, offset: Int, length: Int) = ""
        override fun encodeInto(text: String, bytes: ByteArray, offset: Int, length: Int) = 0
        override fun getArgument(key: String) = arguments[key]
        override fun getMethod() = "query"
        override fun isOpen() = true
        override fun readBytes(bytes: ByteArray, offset: Int, length: Int) = 0
    }

    private fun environment(variable: String?, property: String?) = object : PlatformEnvironProvider {
        override fun getenv(key: String) = if (key == "AWS_ROLE_SESSION_NAME") variable else null
        override fun getProperty(key: String) = if (key == "aws.roleSessionName") property else null
        override fun getAllEnvVars() = emptyMap<String, String>()
        override fun getAllProperties() = emptyMap<String, String>()
    }

    // a source giving the text's bytes, at most two at a time
    private fun source(text: String) = object : V1.z_2 {
        // Filled once; each read takes up to two bytes from it, and -1 marks the end.
        val rest = n5.i_2().apply { a(text.toByteArray(), 0, text.length) }
        override fun a(sink: V1.o_2, limit: Long): Long {
            val bytes = rest.c(minOf(limit, 2))
            if (bytes.isEmpty()) return -1
            sink.b(bytes, 0, bytes.size)
            return bytes.size.toLong()
        }
    }

    private fun message(block: () -> Unit) = assertThrows(IllegalArgumentException::class.java, block).message

    /**
     * Defaults: POST to example.com, path /a/b, query k=v, and the two-byte body hi.
     */
    private fun request(path: List<String> = listOf("a", "b"), body: L1.b_2 = L1.a_2("hi".toByteArray())) =
        S1.b_2("POST", Z1.k_2("example.com", Z1.p_2(path), Z1.r_2(Z1.q_2(listOf("k" to "v")))), d = body)

    @Test
    fun operationForwardsAndDescribesItself() {
        val calls = mutableListOf<Any?>()
        val delegate = object : p3.c_2 {
            override fun a(serializable: Serializable?) { calls += serializable }
            override fun b(name: String?, values: HashMap<*, *>?) { calls += name; calls += values }
        }
        val operation = Operation(10, mapOf("sql" to "SELECT 1", "arguments" to listOf(1), "noResult" to "true"), delegate)
        operation.a("r")
        operation.b("e", hashMapOf("x" to 1))
        assertEquals(listOf("r", "e", hashMapOf("x" to 1)), calls)
        // toString joins getMethod, the sql argument and the arguments list; without sql the
        // default Object form is used.
        assertEquals("query SELECT 1 [1]", operation.toString())
        // hasNoResult is true for a Boolean true but not for the string true.
        assertFalse(operation.hasNoResult())
        assertTrue(Operation(1, mapOf("noResult" to true), delegate).hasNoResult())
        assertTrue(Operation(1, emptyMap(), delegate).toString().startsWith("support.SupportOperationTest\$Operation@"))
    }

    @Test
    fun userAgentPrefersPropertyThenVariableThenClock() {
        // The system property wins over the environment variable; with neither, the value is
        // aws-sdk-kotlin- plus the current milliseconds, checked against clock reads taken around
        // the call.
        assertEquals("p", SupportOperation.userAgent(environment("v", "p")))
        assertEquals("v", SupportOperation.userAgent(environment("v", null)))
        val before = System.currentTimeMillis()
        val millis = SupportOperation.userAgent(environment(null, null)).removePrefix("aws-sdk-kotlin-").toLong()
        assertTrue(millis in before..System.currentTimeMillis())
    }

    @Test
    fun addHeaderAppendsNameAndTrimmedValue() {
        val builder = Z4.v_2()
        SupportOperation.addHeader(builder, "Accept", " a b ")
        // Outer spaces are trimmed and inner ones kept; the name and the value are appended in
        // that order.
        assertEquals(listOf("Accept", "a b"), builder.a)
    }

    @Test
    fun headerChecksNameTheBadCharacter() {
        SupportOperation.checkHeaderName("X-Test")
        SupportOperation.node_checkHeaderValue("a\tb ~", "X-Test")
        assertEquals("name is empty", message { SupportOperation.checkHeaderName("") })
        // Messages give the character in hex with at least two digits, then its index and the
        // text, as 0x09 at 1 for a tab.
        assertEquals("Unexpected char 0x09 at 1 in header name: a\tb", message { SupportOperation.checkHeaderName("a\tb") })
        assertEquals("Unexpected char 0x100 at 0 in header name: \u0100", message { SupportOperation.checkHeaderName("\u0100") })
        assertEquals("Unexpected char 0x7f at 1 in X-Test value: a\u007f", message { SupportOperation.node_checkHeaderValue("a\u007f", "X-Test") })
        for (name in listOf("Authorization", "cookie", "Proxy-Authorization", "SET-COOKIE")) {
            // For these names, matched ignoring case, the message stops at value and leaves the
            // value itself out.
            assertEquals("Unexpected char 0x0a at 6 in $name value", message { SupportOperation.node_checkHeaderValue("secret\n", name) })
        }
    }

    @Test
    fun qualifiedNamesFollowNamespaceAndAliases() {
        fun names(vararg traits: FieldTrait) =
            SupportOperation.parseQualifiedNames(SdkFieldDescriptor(SerialKind.String, setOf(*traits))).map { it.tag }.toSet()
        // A prefix that matches the namespace prefix stays, a different prefix is dropped, and
        // without a namespace the name stays as written.
        assertEquals(setOf("xs:item"), names(XmlSerialName("xs:item"), XmlNamespace("urn:x", "xs")))
        assertEquals(setOf("item"), names(XmlSerialName("xs:item"), XmlNamespace("urn:x", "other")))
        assertEquals(setOf("xs:item"), names(XmlSerialName("xs:item")))
        // Here only the middle part b survives, and each alias adds a name; a descriptor with no
        // XmlSerialName throws.
        assertEquals(setOf("b", "old"), names(XmlSerialName("a:b:c"), XmlNamespace("urn:x"), XmlAliasName("old")))
        assertThrows(DeserializationException::class.java) { names(XmlNamespace("urn:x", "xs")) }
        val descriptor = SdkFieldDescriptor(SerialKind.String, setOf(XmlSerialName("item"), XmlAliasName("entry")))
        assertTrue(SupportOperation.hasQualifiedName(descriptor, "entry"))
        assertFalse(SupportOperation.hasQualifiedName(descriptor, "xs:item"))
    }

    @Test
    fun serializeRequestDumpsHeadAndBody() = runBlocking {
        val request = request()
        request.c.a["Accept"] = listOf("a", "b")
        SupportOperation.setHeader(request, "X-Test", "1")
        // Request line, Host, Content-Length from the byte body, then the other headers with their
        // values joined by semicolons and a blank line; true appends the body.
        val head = "POST /a/b?k=v\r\nHost: example.com\r\nContent-Length: 2\r\nAccept: a;b\r\nX-Test: 1\r\n\r\n"
        assertEquals(head + "hi", SupportOperation.serializeRequest(request, true))
        assertEquals(head, SupportOperation.serializeRequest(request, false))
    }

    @Test
    fun serializeRequestBranches() = runBlocking {
        val noPath = request(emptyList(), L1.b_2())
        // The explicit header is given value first, then name, and appears once with 5 over the
        // empty body.
        noPath.c.b("5", "Content-Length")
        assertEquals("POST /?k=v\r\nHost: example.com\r\nContent-Length: 5\r\n\r\n", SupportOperation.serializeRequest(noPath, true))
        for (body in listOf(J1.m_2(source("hello")), J1.n_2(Channels.newChannel("hello".byteInputStream())))) {
            val streamed = request(body = body)
            // Streamed bodies get no Content-Length line; the dump drains them and stores the
            // bytes back in the request as an L1.a_2, so the content survives.
            assertTrue(SupportOperation.serializeRequest(streamed, true).endsWith("k=v\r\nHost: example.com\r\n\r\nhello"))
            assertEquals("hello", String((streamed.d as L1.a_2).b))
        }
    }

    @Test
    fun builderViewsShowTheRequest() {
        val request = request()
        val view = SupportOperation.readOnlyView(request)
        // The view shares the request's own objects, so a URL change made through configureUrl
        // shows in it.
        assertEquals(listOf("POST", request.b, request.c, request.d), listOf(view.a, view.b, view.c, view.d))
        SupportOperation.configureUrl(request) { it.b = "other.example" }
        assertEquals("other.example", view.b.b)
    }

    @Test
    fun toRawSourceUnwrapsOrReadsThrough() {
        val raw = W1.i_2(source("x"))
        // A W1.g_2 around a W1.i_2 yields that inner object, not a new wrapper.
        assertSame(raw, SupportOperation.toRawSource(W1.g_2(raw)))
        val wrapped = SupportOperation.toRawSource(source("hello"))
        val sink = n5.i_2()
        // Reads up to 8 bytes at a time until -1.
        while (wrapped.a(sink, 8) != -1L) Unit
        assertEquals("hello", sink.H())
    }

    @Test
    fun parseChecksNameWhatIsMissing() {
        // Bounds of 4, 4, 4 give exactly 4, and 2, 4, 2 give at least 2; the text follows the
        // semicolon.
        assertEquals("expected exactly 4 digits; 12a", SupportOperation.digitsMessage("12a", 4, 4, 4))
        assertEquals("expected at least 2 digits; 1", SupportOperation.digitsMessage("1", 2, 4, 2))
        // From index 2 only two characters remain, fewer than 3, so the error holds the text in a
        // and an e_2 carrying 3 in b.
        val short = assertThrows(aws.cognito.support.b_2::class.java) { SupportOperation.ensureAvailable("1234", 2, 3) }
        assertEquals("1234", short.a)
        assertEquals(3, (short.b as aws.cognito.support.e_2).a)
        // At index 4, the end of the text, even 0 fails, with f_2.j in b, while index 3 with 0
        // passes.
        val end = assertThrows(aws.cognito.support.b_2::class.java) { SupportOperation.ensureAvailable("1234", 4, 0) }
        assertSame(aws.cognito.support.f_2.j, end.b)
        SupportOperation.ensureAvailable("1234", 1, 3)
        SupportOperation.ensureAvailable("1234", 3, 0)
    }
}
