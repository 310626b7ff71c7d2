/*
 * Tests the AuthUtils helpers under Robolectric, so theme, parcel and permission calls run on the
 * JVM. Fakes record what each helper did: Recorder logs Observer signals as strings, Source fails
 * if it is subscribed, and supplier makes a Source that is also a Supplier, which steers
 * subscribeScalarOrMapped onto its scalar path. Checks that depend on the Android release run
 * inside atApi, which changes SDK_INT only for that block.
 */
package app.auth.util

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import kotlinx.coroutines.channels.BufferOverflow
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.atApi
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class AuthUtilsTest {
    private val key = AttributeKey<String>("k")

    /**
     * Logs signals in arrival order, so one assertion can compare a whole sequence such as
     * subscribe, next x, complete.
     */
    private class Recorder : Observer<Any> {
        val calls = mutableListOf<String>()
        override fun onSubscribe(d: Disposable) { calls += "subscribe" }
        override fun onNext(value: Any) { calls += "next $value" }
        override fun onError(error: Throwable) { calls += "error ${error.message}" }
        override fun onComplete() { calls += "complete" }
    }

    private open class Source : ObservableSource<Any> {
        /**
         * Fails the test if a helper subscribes to the source instead of reading it as a scalar.
         */
        override fun subscribe(observer: Observer<in Any>) = error("not subscribed")
    }

    /**
     * get runs the lambda on every call, so a throwing lambda makes the scalar read fail.
     */
    private fun supplier(get: () -> Any?) = object : Source(), Supplier<Any?> {
        override fun get() = get()
    }

    // the null a Java mapper may return, which Kotlin's non-null type would refuse
    @Suppress("UNCHECKED_CAST")
    private fun <T> javaNull(): T = null as T

    /**
     * Returns whether the helper took the source, together with the signals it sent; a null from
     * map goes through javaNull because the Kotlin type of Function forbids null.
     */
    private fun subscribe(source: ObservableSource<*>, map: (Any) -> Any?): Pair<Boolean, List<String>> {
        val observer = Recorder()
        val handled = AuthUtils.subscribeScalarOrMapped(source, observer, Function<Any, Any> { map(it) ?: javaNull() })
        return handled to observer.calls
    }

    @Test
    fun attributesArePutCopiedAndRequired() {
        val attributes = AuthUtils.emptyAttributes()
        AuthUtils.putIfNotNull(attributes, key, null)
        assertFalse(attributes.contains(key))
        AuthUtils.putIfNotNull(attributes, key, "v")
        assertEquals("v", AuthUtils.getRequired(attributes, key))
        assertTrue(AuthUtils.emptyAttributes().keys.isEmpty())
        val target = AuthUtils.emptyAttributes()
        AuthUtils.copyAttributes(target, attributes)
        assertEquals(setOf(key), target.keys)
        assertEquals("v", target.getOrNull(key))
        // A missing key is named in its AttributeKey text form.
        val missing = assertThrows(IllegalStateException::class.java) { AuthUtils.getRequired(target, AttributeKey<String>("gone")) }
        assertEquals("No instance for AttributeKey(gone)", missing.message)
    }

    @Test
    fun operationContextKeepsExistingValuesAndIgnoresNull() {
        val context = ExecutionContext()
        with(AuthUtils) {
            context.setIfNotNull2(key, null)
            assertFalse(context.attributes.contains(key))
            context.setIfNotNull2(key, "first")
            // The key already holds first, so setIfMissing2 writes nothing.
            context.setIfMissing2(key, "second")
        }
        assertEquals("first", context.attributes.getOrNull(key))
    }

    @Test
    fun scalarMappedToScalarSignalsSubscribeNextComplete() {
        var mapped: Any? = null
        // The mapper receives the scalar 3 and returns another scalar, so x is emitted and
        // completion follows.
        val result = subscribe(supplier { 3 }) { mapped = it; supplier { "x" } }
        assertEquals(true to listOf("subscribe", "next x", "complete"), result)
        assertEquals(3, mapped)
    }

    @Test
    fun subscribeScalarOrMappedBranches() {
        // A source that is not a Supplier makes the helper return false without calling the mapper
        // or sending any signal.
        assertEquals(false to emptyList<String>(), subscribe(Source()) { error("not mapped") })
        // A null scalar just completes, whether it is the outer one or the mapped one.
        assertEquals(true to listOf("subscribe", "complete"), subscribe(supplier { null }) { error("not mapped") })
        assertEquals(true to listOf("subscribe", "complete"), subscribe(supplier { 1 }) { supplier { null } })
        // Each failure, whether in the outer supplier, in the mapper, as a null mapper result or
        // in the inner supplier, arrives as onError after onSubscribe, and the helper still
        // returns true.
        assertEquals(true to listOf("subscribe", "error boom"), subscribe(supplier { throw RuntimeException("boom") }) { it })
        assertEquals(true to listOf("subscribe", "error boom"), subscribe(supplier { 1 }) { throw RuntimeException("boom") })
        assertEquals(true to listOf("subscribe", "error The mapper returned a null ObservableSource"), subscribe(supplier { 1 }) { null })
        assertEquals(true to listOf("subscribe", "error boom"), subscribe(supplier { 1 }) { supplier { throw RuntimeException("boom") } })
        val observer = Recorder()
        var subscribed: Observer<*>? = null
        // When the mapped source is not a Supplier, the caller's observer is subscribed to it, as
        // assertSame shows.
        val observable = ObservableSource<Any> { subscribed = it }
        assertTrue(AuthUtils.subscribeScalarOrMapped(supplier { 1 }, observer, Function<Any, Any> { observable }))
        assertSame(observer, subscribed)
        // A fatal LinkageError escapes from the helper instead of becoming onError.
        assertThrows(LinkageError::class.java) { subscribe(supplier { throw LinkageError("fatal") }) { it } }
    }

    @Test
    fun rethrowIfFatalRethrowsOnlyFatalErrors() {
        // OutOfMemoryError, ThreadDeath and LinkageError subclasses such as NoClassDefFoundError
        // are rethrown; a RuntimeException returns quietly.
        assertThrows(OutOfMemoryError::class.java) { AuthUtils.rethrowIfFatal(OutOfMemoryError()) }
        @Suppress("DEPRECATION")
        assertThrows(ThreadDeath::class.java) { AuthUtils.rethrowIfFatal(ThreadDeath()) }
        assertThrows(NoClassDefFoundError::class.java) { AuthUtils.rethrowIfFatal(NoClassDefFoundError()) }
        AuthUtils.rethrowIfFatal(RuntimeException())
    }

    @Test
    fun requiresBodyOnlyWithoutGetAndHead() {
        assertFalse(AuthUtils.requiresBody("GET"))
        assertFalse(AuthUtils.requiresBody("HEAD"))
        assertTrue(AuthUtils.requiresBody("POST"))
    }

    @Test
    fun resolveAttributeOrGivesAttributeWhenThemeResolvesIt() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(android.R.style.Theme_Material_Light)
        // A resolvable attribute returns its own id, not the resolved value; text, which the theme
        // leaves unset, gives the fallback 7.
        assertEquals(android.R.attr.colorAccent, AuthUtils.resolveAttributeOr(context, android.R.attr.colorAccent, 7))
        assertEquals(7, AuthUtils.resolveAttributeOr(context, android.R.attr.text, 7))
    }

    @Test
    fun getStringOrFallbackReadsIndexThenFallback() {
        val array = RuntimeEnvironment.getApplication().obtainStyledAttributes(
            android.R.style.TextAppearance_Material,
            intArrayOf(android.R.attr.text, android.R.attr.hint, android.R.attr.fontFamily)
        )
        // Only fontFamily, at index 2, has a value here: index 0 falls back to 2, and with 0 and 1
        // both unset the result is null.
        assertEquals("sans-serif", AuthUtils.getStringOrFallback(array, 2, 0))
        assertEquals("sans-serif", AuthUtils.getStringOrFallback(array, 0, 2))
        assertNull(AuthUtils.getStringOrFallback(array, 0, 1))
        array.recycle()
    }

    @Test
    fun readNullableParcelableFollowsItsFlag() {
        val parcel = Parcel.obtain()
        // Flag 0 stands for null; flag 1 is followed by the Bundle, which the second read rebuilds
        // through Bundle.CREATOR.
        parcel.writeInt(0)
        parcel.writeInt(1)
        Bundle().apply { putString("k", "v") }.writeToParcel(parcel, 0)
        // Rewinds the parcel so the reads start at the first flag.
        parcel.setDataPosition(0)
        assertNull(AuthUtils.readNullableParcelable(parcel, Bundle.CREATOR))
        assertEquals("v", (AuthUtils.readNullableParcelable(parcel, Bundle.CREATOR) as Bundle).getString("k"))
        parcel.recycle()
    }

    @Test
    fun checkSelfPermissionGrantedDeniedAndNotificationsBelow33() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // 0 and -1 are the granted and denied values of PackageManager.
        assertEquals(0, AuthUtils.checkSelfPermission(context, Manifest.permission.CAMERA))
        assertEquals(-1, AuthUtils.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO))
        assertThrows(NullPointerException::class.java) { AuthUtils.checkSelfPermission(context, null) }
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // At API 32, POST_NOTIFICATIONS follows whether the NotificationManager has notifications
        // enabled.
        atApi(32) {
            notifications.setNotificationsEnabled(false)
            assertEquals(-1, AuthUtils.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS))
            notifications.setNotificationsEnabled(true)
            assertEquals(0, AuthUtils.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS))
        }
    }

    /**
     * validated starts at -1, so the test can see whether requestPermissionsCompat passed the code
     * to validateRequestPermissionsRequestCode.
     */
    class ValidatingActivity : Activity(), y.f_2 {
        var validated = -1
        override fun validateRequestPermissionsRequestCode(requestCode: Int) { validated = requestCode }
    }

    @Test
    fun requestPermissionsCompatReachesActivity() {
        val activity = Robolectric.buildActivity(ValidatingActivity::class.java).setup().get()
        AuthUtils.requestPermissionsCompat(activity, arrayOf(Manifest.permission.CAMERA), 7)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(7, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        assertEquals(7, activity.validated)
    }

    @Test
    fun requestPermissionsCompatAsksNothingForEmptyEntriesOrNotificationsBelow33() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty entry throws IllegalArgumentException before anything is requested.
        assertThrows(IllegalArgumentException::class.java) {
            AuthUtils.requestPermissionsCompat(activity, arrayOf(Manifest.permission.CAMERA, ""), 1)
        }
        // At API 32, a request for POST_NOTIFICATIONS alone asks for nothing, so neither call
        // leaves a recorded request.
        atApi(32) { AuthUtils.requestPermissionsCompat(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2) }
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun clientOptionOrDefaultReadsElementElseDefault() {
        val value = j2.f_2()
        with(AuthUtils) {
            // A context that holds the element built by j2.g_2 gives back that same value; an
            // empty context gives j2.e_2.b.
            assertSame(value, (j2.g_2(value) as CoroutineContext).clientOptionOrDefault())
            assertSame(j2.e_2.b, EmptyCoroutineContext.clientOptionOrDefault())
        }
    }

    @Test
    fun fuseForwardsToTheFlow() {
        // Returns its arguments so the test sees exactly what fuse passed to A, including null as
        // the last one.
        val flow = object : T4.a_2 {
            override fun A(context: CoroutineContext, capacity: Int, overflow: BufferOverflow, x: Any?) =
                listOf(context, capacity, overflow, x)
        }
        val fused = with(AuthUtils) { flow.fuse(EmptyCoroutineContext, 4, BufferOverflow.DROP_OLDEST) }
        assertEquals(listOf(EmptyCoroutineContext, 4, BufferOverflow.DROP_OLDEST, null), fused)
    }

    @Test
    fun toChallengeNameGivesEachKnownInstanceElseUnknown() {
        val known = mapOf(
            "PASSWORD_VERIFIER" to s1.u_2.b, "SMS_MFA" to s1.x_2.b, "SOFTWARE_TOKEN_MFA" to s1.y_2.b,
            "DEVICE_SRP_AUTH" to s1.r_2.b, "NEW_PASSWORD_REQUIRED" to s1.t_2.b, "MFA_SETUP" to s1.s.b,
            "CUSTOM_CHALLENGE" to s1.p_2.b, "SELECT_MFA_TYPE" to s1.w_2.b, "ADMIN_NO_SRP_AUTH" to s1.o_2.b,
            "DEVICE_PASSWORD_VERIFIER" to s1.q_2.b
        )
        for ((name, instance) in known) {
            // Known names map to shared instances, checked by identity.
            assertSame(name, instance, AuthUtils.toChallengeName(name))
        }
        // Matching is case-sensitive: sms_mfa falls through to s1.v_2, which keeps the given
        // string in a.
        val unknown = AuthUtils.toChallengeName("sms_mfa")
        assertTrue(unknown is s1.v_2)
        assertEquals("sms_mfa", unknown.a)
    }
}
