/*
 * Tests, under Robolectric, how SupportOperation routes key events and reads edge-effect distance
 * depending on the Android release. Key listeners live in a list in a view tag. The listener and
 * component fakes append their names to heard and return a fixed answer, so each test checks both
 * the result and who saw the event, in order. Calls meant for the pre-28 or pre-31 paths run
 * inside atApi.
 */
package support

import android.app.Activity
import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.widget.EdgeEffect
import android.widget.FrameLayout
import de.gesundheitbb.baby.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyEventAndEdgeTest {
    class KeyActivity : Activity() {
        val keysDown = mutableListOf<Int>()
        /**
         * Consumes every key and records its code, which shows whether the activity's own key
         * handling ran.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            keysDown += keyCode
            return true
        }
    }

    private val heard = mutableListOf<String>()
    private val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)

    private fun listener(name: String, consumes: Boolean) = object : H.i_2 {
        override fun a(view: View, event: KeyEvent): Boolean {
            heard += name
            return consumes
        }
    }

    private fun component(result: Boolean) = object : H.f_2 {
        override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
            heard += "component"
            return result
        }
    }

    // an activity whose content holds a view with listeners
    private fun activityWithListeners(vararg listeners: H.i_2): Pair<KeyActivity, View> {
        val activity = Robolectric.buildActivity(KeyActivity::class.java).setup().get()
        val target = View(activity)
        // Listeners are stored as a list under this tag, where the dispatch code finds them.
        target.setTag(R.id.tag_unhandled_key_listeners, arrayListOf(*listeners))
        activity.setContentView(FrameLayout(activity).apply { addView(target) })
        return activity to target
    }

    @Test
    fun capturedKeyReachesTargetListenersUntilKeyUp() {
        val (activity, _) = activityWithListeners(listener("first", true), listener("last", false))
        val root = activity.window.decorView
        // At the default release no listener is consulted, and the result is false.
        assertFalse(SupportOperation.handleUnhandledKeyEvent(root, down))
        atApi(27) {
            assertTrue(H.G_2.b(root, down))
            // Listeners run from the end of the list, so last is heard before first.
            assertEquals(listOf("last", "first"), heard)
            val repeat = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)
            // While A is held, a new down event reaches the listeners again; passing the same
            // event object a second time gives false and reaches nobody.
            assertTrue(SupportOperation.handleUnhandledKeyEvent(root, repeat))
            assertFalse(SupportOperation.handleUnhandledKeyEvent(root, repeat))
            // Key-up still reaches the listeners and ends the capture, so a second up, or a down
            // for B, goes unhandled.
            assertTrue(SupportOperation.handleUnhandledKeyEvent(root, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)))
            assertEquals(listOf("last", "first", "last", "first", "last", "first"), heard)
            assertFalse(SupportOperation.handleUnhandledKeyEvent(root, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)))
            assertFalse(SupportOperation.handleUnhandledKeyEvent(root, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)))
        }
    }

    @Test
    fun dispatchKeyEventCompatFromApi28AsksTheComponent() {
        // At the default release the result is the answer of the component's
        // superDispatchKeyEvent, and false when there is no component.
        assertFalse(SupportOperation.dispatchKeyEventCompat(null, null, null, down))
        assertTrue(SupportOperation.dispatchKeyEventCompat(component(true), null, null, down))
        assertFalse(SupportOperation.dispatchKeyEventCompat(component(false), null, null, down))
        assertEquals(listOf("component", "component"), heard)
    }

    @Test
    fun dispatchKeyEventCompatBelow28ForActivities() = atApi(27) {
        val (plain, _) = activityWithListeners()
        // Below 28 an activity callback skips the component: view listeners go first, and
        // onKeyDown runs only when none of them consumes.
        assertTrue(SupportOperation.dispatchKeyEventCompat(component(false), null, plain, down))
        assertEquals(listOf(KeyEvent.KEYCODE_A), plain.keysDown)
        val (listened, _) = activityWithListeners(listener("view", true))
        assertTrue(SupportOperation.dispatchKeyEventCompat(component(false), null, listened, down))
        assertEquals(listOf("view"), heard)
        assertTrue(listened.keysDown.isEmpty())
    }

    @Test
    fun dispatchKeyEventCompatBelow28ForDialogsAndOtherCallbacks() = atApi(27) {
        val (activity, target) = activityWithListeners(listener("view", true))
        val dialog = Dialog(activity)
        dialog.setOnKeyListener { _, keyCode, _ -> heard += "dialog $keyCode"; true }
        // A dialog answers through its own key listener; a view callback tries that view's
        // listeners, and a bare view leaves the answer to the component.
        assertTrue(SupportOperation.dispatchKeyEventCompat(component(false), null, dialog, down))
        assertTrue(SupportOperation.dispatchKeyEventCompat(component(false), target, null, down))
        assertFalse(SupportOperation.dispatchKeyEventCompat(component(false), View(activity), null, down))
        assertEquals(listOf("dialog ${KeyEvent.KEYCODE_A}", "view", "component"), heard)
    }

    @Test
    fun edgeEffectReportsDistanceFromApi31() {
        val effect = object : EdgeEffect(RuntimeEnvironment.getApplication()) {
            override fun getDistance() = 0.75f
            override fun onPullDistance(deltaDistance: Float, displacement: Float) = deltaDistance / 2
            override fun onPull(deltaDistance: Float, displacement: Float) {
                heard += "onPull $deltaDistance $displacement"
            }
        }
        // From API 31 the calls go to getDistance and onPullDistance; at 30 the distance is 0, and
        // onPull gets the event while the delta comes back unchanged.
        assertEquals(0.75f, SupportOperation.getEdgeDistance(effect))
        assertEquals(0.25f, SupportOperation.onPullDistance(effect, 0.5f, 0.1f))
        atApi(30) {
            assertEquals(0f, SupportOperation.getEdgeDistance(effect))
            assertEquals(0.5f, SupportOperation.onPullDistance(effect, 0.5f, 0.1f))
        }
        assertEquals(listOf("onPull 0.5 0.1"), heard)
    }
}
