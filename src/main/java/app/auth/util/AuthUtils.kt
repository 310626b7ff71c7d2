/*
 * Gathers helpers used around authentication: reading and filling smithy attribute bags, a
 * shortcut that delivers a Supplier-backed Observable source without a full subscription, Android
 * theme, parcel and permission helpers, and translators from awsJson1_1 error bodies and challenge
 * strings to typed values. Subclasses implement only the two abstract members; the rest lives in
 * the companion and is exposed to Java through @JvmStatic or @JvmField. The only shared state is
 * sharedInstance. The two error translators read the body, parse an error code, choose an
 * exception and always throw. subscribeScalarOrMapped calls rethrowIfFatal so that only fatal
 * throwables escape, while all other failures reach the observer.
 */
package app.auth.util

import C0.i_2

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.operation.ExecutionContext

import O1.l_2

import kotlin.coroutines.CoroutineContext

import V0.r_2

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap.ScalarDisposable

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue

import j2.f_2
import j2.g_2

import java.util.Arrays
import java.util.HashSet
import java.util.Objects

import kotlinx.coroutines.channels.BufferOverflow

import n1.h_2

import s1.H_2
import s1.o_2
import s1.p_2
import s1.q_2
import s1.s
import s1.t_2
import s1.u_2
import s1.v_2
import s1.w_2
import s1.x_2
import s1.y_2
import s1.z_2

import t1.Y_2

import y.U_2
import y.a0_2

abstract class AuthUtils {

    abstract fun isEnabled(): Boolean

    /**
     * A null result is allowed by the signature, so callers must treat a missing timeout
     * separately from a value.
     */
    abstract fun getTimeoutMillis(): Long?

    companion object {
        @JvmField
        var sharedInstance: SharedAuthInstance? = null

        @JvmStatic
        fun <T : Any> getRequired(attributes: Attributes, key: AttributeKey<T>): T {
            // A missing key and a key read back as null both produce the same
            // IllegalStateException, whose message includes the key.
            return attributes.getOrNull(key) ?: throw IllegalStateException("No instance for $key")
        }

        @JvmStatic
        fun subscribeScalarOrMapped(source: ObservableSource<*>, observer: Observer<Any>, mapper: Function<Any, *>): Boolean {
            // Only a Supplier source is handled here; returning false tells the caller to
            // subscribe the normal way, and every true return means the observer has already been
            // signalled.
            if (source !is Supplier<*>) {
                return false
            }
            // An exception from the supplier goes to the observer's onError and still returns
            // true, because the observer has already been signalled.
            var v: Any? = try {
                source.get()
            } catch (ex: Throwable) {
                rethrowIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            // A null supplier value counts as an empty source: the observer only gets onComplete
            // and the mapper is never called.
            if (v == null) {
                EmptyDisposable.complete(observer)
                return true
            }
            val mappedSource: ObservableSource<*>
            mappedSource = try {
                val mapped: Any? = mapper.apply(v)
                // A null from the mapper becomes a NullPointerException and a non-source result
                // fails the cast; both are caught below and passed to onError.
                Objects.requireNonNull(
                    mapped,
                    "The mapper returned a null ObservableSource"
                )
                mapped as ObservableSource<*>
            } catch (ex: Throwable) {
                rethrowIfFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }
            // When the mapped source is also a Supplier, its value is read at once; otherwise the
            // observer subscribes to it directly.
            if (mappedSource is Supplier<*>) {
                v = try {
                    mappedSource.get()
                } catch (ex: Throwable) {
                    rethrowIfFatal(ex)
                    EmptyDisposable.error(ex, observer)
                    return true
                }
                if (v == null) {
                    EmptyDisposable.complete(observer)
                    return true
                }
                val task: ScalarDisposable<Any> = ScalarDisposable(observer, v)
                // The task is passed to onSubscribe before it runs, so the observer gets that call
                // ahead of the value.
                observer.onSubscribe(task)
                task.run()
            } else {
                mappedSource.subscribe(observer)
            }
            return true
        }

        @JvmStatic
        fun resolveAttributeOr(
            context: Context,
            attributeResId: Int,
            fallbackId: Int
        ): Int {
            val out = TypedValue()
            val theme: Resources.Theme = context.theme
            theme.resolveAttribute(attributeResId, out, true)
            // The attribute id is returned, not out.resourceId, whenever the theme resolves the
            // attribute to a real resource; otherwise fallbackId is returned.
            return if (out.resourceId != Resources.ID_NULL) attributeResId else fallbackId
        }

        @JvmStatic
        fun getStringOrFallback(array: TypedArray, index: Int, fallbackIndex: Int): String? {
            val string = array.getString(index)
            // getString gives null when the index holds no string, so the fallback index is read
            // next; the result is null only when both are empty.
            return string ?: array.getString(fallbackIndex)
        }

        // Only VirtualMachineError, ThreadDeath and LinkageError are thrown again; every other
        // throwable returns normally so the caller can route it, for example to an observer's
        // onError.
        @JvmStatic
        fun rethrowIfFatal(t: Throwable) {
            // Fatal-exceptions are rethrown
            if (t is VirtualMachineError) {
                throw t
            }
            if (t is ThreadDeath) {
                throw t
            }
            if (t is LinkageError) {
                throw t
            }
        }

        @JvmStatic
        fun requiresBody(method: String): Boolean = method != "GET" && method != "HEAD"

        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so its answer comes
            // from U_2.a applied to field b of an a0_2 built from the context instead of from the
            // platform check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)
            ) {
                val notificationManager: a0_2 = a0_2(context)

                return if (U_2.a(notificationManager.b)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }
            // Every other permission, and POST_NOTIFICATIONS on API 33 and later, is checked
            // against this process's own pid and uid.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
        }

        @JvmStatic
        fun requestPermissionsCompat(activity: Activity, permissions: Array<String?>, requestCode: Int) {
            val indexIdsNeedingCompat = HashSet<Int>()
            for (i in permissions.indices) {
                // A null or empty entry fails the whole request with IllegalArgumentException
                // before any permission is asked for.
                require(!TextUtils.isEmpty(permissions[i])) {
                    ("Permission request for permissions " +
                            Arrays.toString(permissions) +
                            " must not contain null or empty values")
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    TextUtils.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS)
                ) {
                    indexIdsNeedingCompat.add(i)
                }
            }
            val notNeededPermissionCount = indexIdsNeedingCompat.size
            val needCompatRequest: Array<String?>
            if (notNeededPermissionCount > 0) {
                needCompatRequest = arrayOfNulls(permissions.size - notNeededPermissionCount)
            } else {
                needCompatRequest = permissions
            }

            if (notNeededPermissionCount > 0) {
                // When every entry is POST_NOTIFICATIONS below API 33, for example
                // ["android.permission.POST_NOTIFICATIONS"] on API 30, the method returns without
                // requesting anything.
                if (notNeededPermissionCount == permissions.size) {
                    return
                }
                run {
                    var i = 0
                    var j = 0
                    while (i < permissions.size) {
                        if (!indexIdsNeedingCompat.contains(i)) {
                            needCompatRequest[j] = permissions[i]
                            j++
                        }
                        i++
                    }
                }
            }
            // Activities of type y.f_2 check the request code before the request is sent.
            if (activity is y.f_2) {
                activity.validateRequestPermissionsRequestCode(requestCode)
            }
            y.b_2.b(
                activity,
                permissions,
                requestCode
            )
        }

        @JvmStatic
        fun <T : Any> putIfNotNull(attributes: MutableAttributes, key: AttributeKey<T>, value: T?) {

            // A null value leaves any existing entry for the key in place rather than removing it.
            if (value != null) {
                attributes.set(key, value)
            }
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // The writer must put an int marker in front of the object: non-zero means an object
            // follows, and zero returns null without reading anything more.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        suspend fun throwIdentityError(context: ExecutionContext, response: l_2): Nothing {
            // The body bytes are read once and used both to build typedBody and to parse the error
            // code.
            val bytes = M1.c_2.v(response.m.c) as ByteArray

            val typedBody: T1.a_2 = a.a_2.q((response.m), bytes)
            val statusCode = l_2.a((response), typedBody)
            // If the body cannot be parsed as an awsJson1_1 error, a generic m1.a_2 that wraps the
            // cause is annotated with statusCode.m and thrown, so the code-based mapping below is
            // skipped.
            val myParsedError: z1.a_2 = try {
                A1.b_2.a((response.m.b), bytes)
            } catch (ex: Exception) {
                val error = m1.a_2("Failed to parse response as 'awsJson1_1' error", ex)
                r_2.m(error, statusCode.m, null)
                throw error
            }
            // Deserialize the exception matching the error code, or fall back to a generic one
            val result: m1.a_2 = when (myParsedError.a) {
                "NotAuthorizedException" -> h_2(4).a(context, statusCode) as m1.a_2
                "ExternalServiceException" -> i_2(27).a(context, statusCode) as m1.a_2
                "ResourceConflictException" -> h_2(5).a(context, statusCode) as m1.a_2
                "InvalidIdentityPoolConfigurationException" -> h_2(1).a(context, statusCode) as m1.a_2
                "InternalErrorException" -> h_2(0).a(context, statusCode) as m1.a_2
                "TooManyRequestsException" -> h_2(7).a(context, statusCode) as m1.a_2
                "InvalidParameterException" -> h_2(2).a(context, statusCode) as m1.a_2
                "ResourceNotFoundException" -> h_2(6).a(context, statusCode) as m1.a_2
                else -> m1.a_2(myParsedError.b)
            }

            // The chosen exception is annotated with typedBody and the parsed error before it is
            // thrown, so the generic fallback carries the same context as the typed ones.
            r_2.m(result, typedBody, myParsedError)

            throw result

        }

        @JvmStatic
        suspend fun throwUserPoolError(operationContext: ExecutionContext, response: l_2): Nothing {
            val bytes = M1.c_2.v(response.m.c) as ByteArray

            val typedBody: T1.a_2 = a.a_2.q((response.m), bytes)
            val statusCode = l_2.a((response), typedBody)
            val myParsedError: z1.a_2 = try {
                A1.b_2.a((response.m.b), bytes)
            } catch (ex: Exception) {
                val error = H_2("Failed to parse response as 'awsJson1_1' error", ex)
                r_2.m(error, statusCode.m, null)
                throw error
            }
            // Deserialize the exception matching the error code, or fall back to a generic one
            val result: H_2 = when (myParsedError.a) {
                "NotAuthorizedException" -> Y_2(8).a(operationContext, statusCode) as H_2
                "InvalidLambdaResponseException" -> h_2(29).a(operationContext, statusCode) as H_2
                "InvalidSmsRoleAccessPolicyException" -> Y_2(2).a(operationContext, statusCode) as H_2
                "InvalidSmsRoleTrustRelationshipException" -> Y_2(3).a(operationContext, statusCode) as H_2
                "ForbiddenException" -> h_2(20).a(operationContext, statusCode) as H_2
                "UserNotFoundException" -> Y_2(27).a(operationContext, statusCode) as H_2
                "UserNotConfirmedException" -> Y_2(26).a(operationContext, statusCode) as H_2
                "InternalErrorException" -> h_2(27).a(operationContext, statusCode) as H_2
                "UserLambdaValidationException" -> Y_2(25).a(operationContext, statusCode) as H_2
                "UnexpectedLambdaException" -> Y_2(20).a(operationContext, statusCode) as H_2
                "TooManyRequestsException" -> Y_2(18).a(operationContext, statusCode) as H_2
                "InvalidParameterException" -> Y_2(0).a(operationContext, statusCode) as H_2
                "ResourceNotFoundException" -> Y_2(11).a(operationContext, statusCode) as H_2
                "PasswordResetRequiredException" -> Y_2(9).a(operationContext, statusCode) as H_2
                "InvalidUserPoolConfigurationException" -> Y_2(4).a(operationContext, statusCode) as H_2
                else -> H_2(myParsedError.b)
            }

            r_2.m(result, typedBody, myParsedError)

            throw result

        }

        @JvmStatic
        fun copyAttributes(target: MutableAttributes, other: Attributes) {
            // Each value found in other overwrites the value for the same key in target; keys that
            // only target has are kept.
            for (key in other.keys as Set<AttributeKey<Any>>) {
                // Each key listed by other.keys must have a value, or getRequired throws.
                target.set(key, getRequired(other, key))
            }
        }

        @JvmStatic
        fun emptyAttributes(): MutableAttributes {
            return mutableAttributes()
        }

        @JvmStatic
        fun <T : Any> ExecutionContext.setIfMissing2(key: AttributeKey<T>, value: T) {
            // An existing value always wins: if the key already holds "a", setIfMissing2(key, "b")
            // leaves "a".
            if (!attributes.contains(key)) {
                set(key, value)
            }
        }

        @JvmStatic
        fun <T : Any> ExecutionContext.setIfNotNull2(key: AttributeKey<T>, value: T?) {
            // A null value is skipped, and a non-null one is only written if the key is still
            // missing.
            if (value != null) {
                setIfMissing2(key, value)
            }
        }

        @JvmStatic
        fun CoroutineContext.clientOptionOrDefault(): f_2 {
            // The element stored under g_2.m is read from the coroutine context; if it is absent
            // or its l is null, the default j2.e_2.b is returned.
            val clientOption = get(g_2.m) as g_2?
            return clientOption?.l ?: j2.e_2.b
        }

        @JvmStatic
        fun T4.a_2.fuse(context: CoroutineContext, capacity: Int, overflow: BufferOverflow): Any? {
            // The context, capacity and overflow policy are passed on to A unchanged, with null as
            // the last argument.
            return A(context, capacity, overflow, null)
        }

        @JvmStatic
        fun toChallengeName(value: String): z_2 = when (value) {
            "PASSWORD_VERIFIER" -> u_2.b
            "SMS_MFA" -> x_2.b
            "SOFTWARE_TOKEN_MFA" -> y_2.b
            "DEVICE_SRP_AUTH" -> s1.r_2.b
            "NEW_PASSWORD_REQUIRED" -> t_2.b
            "MFA_SETUP" -> s.b
            "CUSTOM_CHALLENGE" -> p_2.b
            "SELECT_MFA_TYPE" -> w_2.b
            "ADMIN_NO_SRP_AUTH" -> o_2.b
            "DEVICE_PASSWORD_VERIFIER" -> q_2.b
            else -> v_2(value)
        }
    }
}
