// Stands in for AndroidX core's edge-effect helpers.
package M

import android.widget.EdgeEffect

object g_2 {
    /**
     * Reads the distance on any API level, whereas AndroidX returns 0 below API 31.
     */
    @JvmStatic
    fun b(effect: EdgeEffect): Float = effect.distance

    @JvmStatic
    fun c(effect: EdgeEffect, delta: Float, displacement: Float): Float = effect.onPullDistance(delta, displacement)
}

object f_2 {
    @JvmStatic
    fun a(effect: EdgeEffect, delta: Float, displacement: Float) = effect.onPull(delta, displacement)
}
