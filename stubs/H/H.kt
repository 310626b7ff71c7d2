// Stands in for AndroidX core's unhandled-key-event manager, its listener, its dispatch and the key-event component.
package H

import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import de.gesundheitbb.baby.R
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class F_2 {
    // views with listeners, the view that consumed each captured key code, and the last event seen
    @JvmField var a: WeakHashMap<View, Boolean>? = null
    @JvmField var b: SparseArray<WeakReference<View>>? = null
    @JvmField var c: WeakReference<KeyEvent>? = null
}

interface i_2 {
    fun a(view: View, event: KeyEvent): Boolean
}

interface f_2 {
    fun superDispatchKeyEvent(event: KeyEvent): Boolean
}

object G_2 {
    // Offers an event nobody handled to the listeners in root's tree; on key down, the view that
    // consumed it is kept for its key code in root's manager.
    @JvmStatic
    fun b(root: View?, event: KeyEvent): Boolean {
        if (Build.VERSION.SDK_INT >= 28 || root == null) {
            return false
        }
        val consumer = c(root, event) ?: return false
        // Unlike AndroidX, which keeps no consumer for modifier key codes, this stub records the
        // consumer of every key code on key down.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val manager = root.getTag(R.id.tag_unhandled_key_event_manager) as F_2?
                ?: F_2().also { root.setTag(R.id.tag_unhandled_key_event_manager, it) }
            val captured = manager.b ?: SparseArray<WeakReference<View>>().also { manager.b = it }
            captured.put(event.keyCode, WeakReference(consumer))
        }
        return true
    }

    // children before their parent, each view's last listener first
    private fun c(view: View, event: KeyEvent): View? {
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                c(view.getChildAt(i), event)?.let { return it }
            }
        }
        val listeners = view.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>? ?: return null
        return if ((listeners.size - 1 downTo 0).any { (listeners[it] as i_2).a(view, event) }) view else null
    }
}
