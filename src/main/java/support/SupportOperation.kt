/*
 * Mixes an abstract operation type with a companion of static helpers used by other code. The
 * class forwards two p3.c_2 calls to a subclass-supplied delegate and lets its kind pick how it
 * prints itself. The companion covers several areas: AWS user-agent and header building, routing
 * and dispatch of Android key events before API 28, error deserialization that always ends in a
 * thrown exception, XML qualified-name parsing, a text dump of an HTTP request, header-character
 * checks, edge-effect compatibility and input bounds checks. The only shared state is four
 * companion fields that cache reflective lookups, filled on first use and reused afterwards.
 */
package support

import H.G_2
import V1.z_2
import android.app.ActionBar
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.EdgeEffect
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.xml.XmlAliasName
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.serde.xml.XmlToken
import aws.smithy.kotlin.runtime.util.PlatformEnvironProvider
import de.gesundheitbb.baby.R
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.Instant
import java.util.Collections
import n5.F_2
import aws.cognito.support.b_2
import aws.cognito.support.e_2
import aws.cognito.support.f_2
import s1.H_2
import t1.I0_2
import t1.Y_2

/**
 * kind is fixed at construction and read only by toString; subclasses supply every abstract
 * member, including the delegate.
 */
abstract class SupportOperation(@JvmField val kind: Int) : p3.c_2 {

    /**
     * Both p3.c_2 calls go unchanged to the abstract delegate, so it must already be available
     * when either is invoked.
     */
    override fun a(serializable: Serializable?) {
        delegate.a(serializable)
    }

    override fun b(name: String?, values: HashMap<*, *>?) {
        delegate.b(name, values)
    }

    /**
     * Yields true only for a Boolean true stored under "noResult"; a missing key, null, false or
     * any non-Boolean value gives false.
     */
    open fun hasNoResult(): Boolean {
        return true == getArgument("noResult")
    }

    /**
     * For kind 10, method "execute", sql "SELECT 1" and arguments [] print as "execute SELECT 1
     * []"; a missing sql or argument list prints as "null".
     */
    override fun toString(): String {
        return when (kind) {
            // this kind describes itself by its method, SQL and arguments
            10 -> getMethod() + " " + (getArgument("sql") as String?) + " " + (getArgument("arguments") as List<*>?)
            else -> super.toString()
        }
    }

    @Throws(com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException::class)
    abstract fun readString(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun encodeInto(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun getArgument(key: String): Any?

    abstract fun getMethod(): String?

    abstract val delegate: p3.c_2

    abstract fun isOpen(): Boolean

    abstract fun readBytes(bytes: ByteArray, offset: Int, length: Int): Int

    companion object {
        /**
         * Each done flag is set after the first lookup whether or not it found anything, so a
         * failed lookup is not retried and the cached null makes later calls skip the reflective
         * step.
         */
        @JvmField
        var onMenuKeyEventLookupDone = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        @JvmField
        var onKeyListenerLookupDone = false

        @JvmField
        var onKeyListenerField: Field? = null

        /**
         * Uses the value from H1.f_2.a when it is non-null; otherwise it builds one from the
         * current time in milliseconds, so epochSecond 5 with nano 250000000 gives
         * "aws-sdk-kotlin-5250".
         */
        @JvmStatic
        fun userAgent(platformEnvironProvider: PlatformEnvironProvider): String {
            var value = H1.f_2.a(Y0.b_2.m, platformEnvironProvider) as String?
            if (value == null) {
                val now: Instant = i0.n_2.s().l
                value = "aws-sdk-kotlin-" + (now.epochSecond * 1000 + (now.nano / 1000000))
            }
            return value
        }

        /**
         * Names and values alternate in one flat list. The value is trimmed, so "  gzip " is
         * stored as "gzip", but the name is stored exactly as given.
         */
        @JvmStatic
        fun addHeader(builder: Z4.v_2, name: String, value: String) {
            val namesAndValues = builder.a
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }

        @JvmStatic
        fun handleUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return false
            }
            // The state object is created once per view and stored in the tag, so later events on
            // the same view reuse its captured keys.
            var manager = view.getTag(R.id.tag_unhandled_key_event_manager) as H.F_2?
            if (manager == null) {
                manager = H.F_2()
                manager.a = null
                manager.b = null
                manager.c = null
                view.setTag(R.id.tag_unhandled_key_event_manager, manager)
            }
            val lastEvent = manager.c
            // When the same event object comes in again, the method returns false, so
            // re-dispatching one event does not route it twice.
            if (lastEvent != null && lastEvent.get() === event) {
                return false
            }
            manager.c = WeakReference(event)
            if (manager.b == null) {
                manager.b = SparseArray()
            }
            val capturedKeys = manager.b!!
            var reference: WeakReference<*>? = null
            // On key up, the entry for that key code is read and removed, so a captured key lasts
            // only until its release.
            if (event.action == KeyEvent.ACTION_UP) {
                val index = capturedKeys.indexOfKey(event.keyCode)
                if (index >= 0) {
                    reference = capturedKeys.valueAt(index) as WeakReference<*>?
                    capturedKeys.removeAt(index)
                }
            }
            // Reached for down events, and for up events with no entry, in which case the lookup
            // also yields null.
            if (reference == null) {
                reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
            }
            if (reference == null) {
                return false
            }
            // If the referenced view is gone or detached, no listener runs, but the method still
            // returns true below.
            val target = reference.get() as View?
            if (target != null && target.isAttachedToWindow) {
                val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                if (listeners != null) {
                    val last = listeners.size - 1
                    if (last >= 0) {
                        // each listener is offered the event, the last added first, until one
                        // consumes it
                        (last downTo 0).any { (listeners[it] as H.i_2).a(target, event) }
                    }
                }
            }
            // True here only means a reference was found for the key code, whether or not a
            // listener consumed the event.
            return true
        }

        @JvmStatic
        fun dispatchKeyEventCompat(component: H.f_2?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            if (component == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return component.superDispatchKeyEvent(event)
            }
            if (callback is Activity) {
                val activity: Activity = callback
                // onUserInteraction is called for every key event an Activity receives on this
                // path, before any handler can consume it.
                activity.onUserInteraction()
                val window: Window = activity.getWindow()
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar: ActionBar? = activity.actionBar
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        if (!onMenuKeyEventLookupDone) {
                            try {
                                onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (e1: NoSuchMethodException) {
                            }
                            onMenuKeyEventLookupDone = true
                        }
                        var handled = false
                        val method: Method? = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                // A null result, or an IllegalAccessException or
                                // InvocationTargetException from the call, counts as not handled,
                                // so dispatch goes on to the window.
                                val result = method.invoke(actionBar, event)
                                if (result != null) {
                                    handled = result as Boolean
                                }
                            } catch (e1: IllegalAccessException) {
                            } catch (e1: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                if (window.superDispatchKeyEvent(event)) {
                    return true
                }
                val decorView: View? = window.decorView
                if (G_2.b(decorView, event)) {
                    return true
                }
                // Uses the decor view's dispatcher state, or null when there is no decor view,
                // with the activity as the receiver of the key callbacks.
                return event.dispatch(activity, if (decorView != null) decorView.getKeyDispatcherState() else null, activity)
            }
            return if (callback is Dialog) {
                val dialog: Dialog = callback
                if (!onKeyListenerLookupDone) {
                    try {
                        // Reads Dialog's private mOnKeyListener field and makes it accessible
                        // once. If the field is absent, the listener step is skipped on every
                        // call.
                        val declaredField: Field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        onKeyListenerField = declaredField
                        declaredField.isAccessible = true
                    } catch (e1: NoSuchFieldException) {
                    }
                    onKeyListenerLookupDone = true
                }
                val field: Field? = onKeyListenerField
                val listener = if (field != null) {
                    try {
                        field.get(dialog) as DialogInterface.OnKeyListener?
                    } catch (e1: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                if (listener != null && listener.onKey(dialog, event.keyCode, event)) {
                    true
                } else {
                    val window = dialog.window!!
                    if (window.superDispatchKeyEvent(event)) {
                        true
                    } else {
                        val decorView = window.decorView
                        if (G_2.b(decorView, event)) {
                            true
                        } else {
                            event.dispatch(dialog, if (decorView != null) decorView.getKeyDispatcherState() else null, dialog)
                        }
                    }
                }
            } else if (view != null && G_2.b(view, event)) true else component.superDispatchKeyEvent(event)
        }

        @JvmStatic
        suspend fun deserializeOperationError(context: ExecutionContext, call: O1.l_2): Nothing {
            val payload = M1.c_2.v(call.m.c)
            val response = a.a_2.q(call.m, payload)
            val errorCall = O1.l_2.a(call, response)
            val errorDetails = try {
                A1.b_2.a(call.m.b, payload)
            } catch (e1: Exception) {
                val parseFailure = H_2("Failed to parse response as \'awsJson1_1\' error", e1)
                V0.r_2.m(parseFailure, errorCall.m, null)
                throw parseFailure
            }
            val exception = when (errorDetails.a) {
                "LimitExceededException" -> Y_2(5).a(context, errorCall)
                "NotAuthorizedException" -> Y_2(8).a(context, errorCall)
                "ForbiddenException" -> n1.h_2(20).a(context, errorCall)
                "UserNotFoundException" -> Y_2(27).a(context, errorCall)
                "UserNotConfirmedException" -> Y_2(26).a(context, errorCall)
                "InternalErrorException" -> n1.h_2(27).a(context, errorCall)
                "ExpiredCodeException" -> n1.h_2(19).a(context, errorCall)
                "TooManyRequestsException" -> Y_2(18).a(context, errorCall)
                "InvalidParameterException" -> Y_2(0).a(context, errorCall)
                "ResourceNotFoundException" -> Y_2(11).a(context, errorCall)
                "CodeMismatchException" -> n1.h_2(12).a(context, errorCall)
                "PasswordResetRequiredException" -> Y_2(9).a(context, errorCall)
                "AliasExistsException" -> n1.h_2(8).a(context, errorCall)
                else -> H_2(errorDetails.b)
            }
            // The chosen exception goes to V0.r_2.m with the rebuilt response and the details
            // before it is thrown, so every path through this method ends in a throw.
            V0.r_2.m(exception, response, errorDetails)
            throw exception
        }

        @JvmStatic
        suspend fun deserializeJsonError(context: ExecutionContext, call: O1.l_2): Nothing {
            val payload = M1.c_2.v(call.m.c)
            val response = a.a_2.q(call.m, payload)
            val errorCall = O1.l_2.a(call, response)
            val errorDetails = try {
                A1.b_2.a(call.m.b, payload)
            } catch (e1: Exception) {
                val parseFailure = H_2("Failed to parse response as \'awsJson1_1\' error", e1)
                V0.r_2.m(parseFailure, errorCall.m, null)
                throw parseFailure
            }
            val exception = when (errorDetails.a) {
                "LimitExceededException" -> Y_2(5).a(context, errorCall)
                "InvalidPasswordException" -> Y_2(1).a(context, errorCall)
                "NotAuthorizedException" -> Y_2(8).a(context, errorCall)
                "InvalidLambdaResponseException" -> n1.h_2(29).a(context, errorCall)
                "ForbiddenException" -> n1.h_2(20).a(context, errorCall)
                "UserNotFoundException" -> Y_2(27).a(context, errorCall)
                "TooManyFailedAttemptsException" -> Y_2(17).a(context, errorCall)
                "UserNotConfirmedException" -> Y_2(26).a(context, errorCall)
                "InternalErrorException" -> n1.h_2(27).a(context, errorCall)
                "ExpiredCodeException" -> n1.h_2(19).a(context, errorCall)
                "UserLambdaValidationException" -> Y_2(25).a(context, errorCall)
                "UnexpectedLambdaException" -> Y_2(20).a(context, errorCall)
                "TooManyRequestsException" -> Y_2(18).a(context, errorCall)
                "InvalidParameterException" -> Y_2(0).a(context, errorCall)
                "ResourceNotFoundException" -> Y_2(11).a(context, errorCall)
                "CodeMismatchException" -> n1.h_2(12).a(context, errorCall)
                else -> H_2(errorDetails.b)
            }
            V0.r_2.m(exception, response, errorDetails)
            throw exception
        }

        @JvmStatic
        fun parseQualifiedNames(descriptor: SdkFieldDescriptor): Set<XmlToken.QualifiedName> {
            val traits = descriptor.traits
            // Traits match on exact class.
            val namespace = traits.firstOrNull { it.javaClass == XmlNamespace::class.java } as? XmlNamespace
            val serialName = traits.firstOrNull { it.javaClass == XmlSerialName::class.java } as? XmlSerialName
            val name: String? = serialName?.name
            if (name == null) {
                throw DeserializationException("Unable to parse qualified name from $name")
            }
            // "prefix:local" is split into the local name and its prefix
            val parts: Pair<String, String?> = if (name.contains(':')) {
                // "ns:Item" splits into local "Item" and prefix "ns"; only the first two pieces
                // are used.
                val list = name.split(':')
                Pair(list[1], list[0])
            } else {
                Pair(name, null)
            }
            val local = parts.first
            val prefix = parts.second
            // With a namespace trait, the prefix is kept only if it equals namespace.prefix, so
            // "xs:item" under namespace "xs" keeps "xs" and under any other drops it. Without the
            // trait, any prefix is kept as written.
            val qualifiedName = Collections.singleton(if (namespace != null) XmlToken.QualifiedName(local, if (prefix == namespace.prefix) prefix else null) else if (prefix != null) XmlToken.QualifiedName(local, prefix) else XmlToken.QualifiedName(local, null))

            val aliases = traits.filter { it.javaClass == XmlAliasName::class.java }.map { it as XmlAliasName }
            // each alias adds its name, without a prefix
            return qualifiedName + aliases.map { XmlToken.QualifiedName(it.name, null) }
        }

        @JvmStatic
        fun hasQualifiedName(descriptor: SdkFieldDescriptor, other: String): Boolean {
            val names = parseQualifiedNames(descriptor)
            return names.any { it.tag == other }
        }

        @JvmStatic
        suspend fun serializeRequest(request: S1.b_2, dumpBody: Boolean): String {
            val buffer = V1.o_2()
            val requestLine = StringBuilder().append(request.a).append(' ')
            val target = StringBuilder()
            val url = request.b
            val path = url.d
            target.append(Z1.o_2.f(path.a, path.b))
            val query = url.e
            target.append(Z1.o_2.e(query.l.a(), query.m))
            val fragment = url.g
            if (fragment != null) {
                target.append('#')
                target.append(fragment.b)
            }
            val str: String = target.toString()
            V1.n_2.g(buffer, requestLine.append(if (!str.startsWith("/")) "/" + str else str).append("\r\n").toString())
            V1.n_2.g(buffer, "Host: " + url.b + "\r\n")
            val headers = request.c
            // Takes the first Content-Length header value if it parses as a Long. Otherwise it
            // uses request.d.i(), or else 0, and writes the header only when the result is above
            // zero. A value of "abc" therefore falls through to the body's value.
            val contentLengthValues = (headers.a as Map<*, *>)["Content-Length"] as List<*>?
            val contentLengthValue = contentLengthValues?.firstOrNull() as String?
            val contentLength: Long = contentLengthValue?.toLongOrNull() ?: request.d.i() ?: 0L
            if (contentLength > 0L) {
                V1.n_2.g(buffer, "Content-Length: " + contentLength + "\r\n")
            }
            // Host and Content-Length were already written above. The key match is case-sensitive,
            // so "host" in lower case would be written again here.
            val skipped = setOf("Host", "Content-Length")
            val remaining = (headers.a as Map<*, *>).entries.filter { !skipped.contains(it.key) }
            for (entry in remaining) {
                // Multiple values are joined with ';', so Accept with values a and b becomes
                // "Accept: a;b\r\n".
                V1.n_2.g(buffer, (entry.value as Iterable<*>).joinToString(";", (entry.key as String) + ": ", "\r\n"))
            }
            // The empty line ends the header block, whether or not a body follows.
            buffer.h("\r\n", 0, 2)
            if (!dumpBody) {
                return buffer.l.H()
            }
            val body = request.d
            if (body is L1.a_2) {
                V1.n_2.f(buffer, body.b)
                return buffer.l.H()
            }
            // Body types other than L1.a_2, J1.m_2 and J1.n_2 are left out of the dump.
            if (body !is J1.m_2 && body !is J1.n_2) {
                return buffer.l.H()
            }
            // A null result leaves the dump without a body and keeps the request's original body.
            val bytes = M1.c_2.v(body)
            if (bytes != null) {
                buffer.b(bytes, 0, bytes.size)
                // The request's body is replaced by an L1.a_2 over the bytes just read, the same
                // type the branch above writes directly.
                request.d = L1.a_2(bytes)
            }
            return buffer.l.H()
        }

        @JvmStatic
        fun checkHeaderName(name: String) {
            if (name.length <= 0) {
                throw IllegalArgumentException("name is empty")
            }
            val length: Int = name.length
            var index = 0
            while (index < length) {
                val charAt: Char = name.get(index)
                if ('!'.code <= charAt.code && charAt.code < 127) {
                    index++
                } else {
                    val hex = charAt.code.toString(16)
                    throw IllegalArgumentException("Unexpected char 0x" + (if (hex.length < 2) "0" + hex else hex) + " at " + index + " in header name: " + name)
                }
            }
        }

        @JvmStatic
        fun node_checkHeaderValue(value: String, name: String) {
            val length = value.length
            var index = 0
            while (index < length) {
                val charAt = value.get(index)
                if (charAt.code == '\t'.code || ' '.code <= charAt.code && charAt.code < 127) {
                    index++
                } else {
                    val hex = charAt.code.toString(16)
                    throw IllegalArgumentException("Unexpected char 0x" + (if (hex.length < 2) "0" + hex else hex) + " at " + index + " in " + name + " value" + (if (a5.f_2.k(name)) "" else ": " + value))
                }
            }
        }

        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return M.g_2.b(effect)
            }
            return 0.0f
        }

        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return M.g_2.c(effect, deltaDistance, displacement)
            }
            M.f_2.a(effect, deltaDistance, displacement)
            // Before API 31, the full requested deltaDistance is reported as consumed.
            return deltaDistance
        }

        @JvmStatic
        fun digitsMessage(input: String?, minCount: Int, maxCount: Int, count: Int): String {
            return "expected " + (if (minCount == maxCount) "exactly" else "at least") + " " + count + " digits; " + input
        }

        @JvmStatic
        fun ensureAvailable(input: String, position: Int, length: Int) {
            if (if (length == 0) position >= input.length else position + length > input.length) {
                val errorKind: I0_2 = if (length == 0) f_2.j else e_2(length)
                throw b_2(input, errorKind)
            }
        }

        @JvmStatic
        fun setHeader(builder: S1.b_2, name: String?, value: String) {
            builder.c.b(value, name)
        }

        @JvmStatic
        fun readOnlyView(builder: S1.b_2): S1.e_2 {
            return S1.e_2(builder, false)
        }

        @JvmStatic
        fun configureUrl(builder: S1.b_2, block: (Z1.k_2) -> Unit) {
            block(builder.b)
        }

        @JvmStatic
        fun toRawSource(source: z_2): F_2 {
            return if (source is W1.g_2) source.l else W1.i_2(source)
        }
    }
}
