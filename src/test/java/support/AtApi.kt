/*
 * Lets Robolectric tests act as if they ran on another Android release by rewriting
 * Build.VERSION.SDK_INT.
 */
package support

import android.os.Build
import org.robolectric.util.ReflectionHelpers

// runs block with Build.VERSION.SDK_INT set to level, then puts it back
fun <T> atApi(level: Int, block: () -> T): T {
    val saved = Build.VERSION.SDK_INT
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)
    try {
        return block()
    } finally {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", saved)
    }
}
