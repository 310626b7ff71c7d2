// Stands in for AndroidX core's notification-manager and activity permission helpers.
package y

import android.app.Activity
import android.app.NotificationManager
import android.content.Context

class a0_2(context: Context) {
    @JvmField
    val b: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

object U_2 {
    @JvmStatic
    fun a(manager: NotificationManager): Boolean = manager.areNotificationsEnabled()
}

interface f_2 {
    fun validateRequestPermissionsRequestCode(requestCode: Int)
}

object b_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(activity: Activity, permissions: Array<String?>, requestCode: Int) {
        // Unlike AndroidX, rejects no null or empty permission names and never calls
        // validateRequestPermissionsRequestCode.
        activity.requestPermissions(permissions as Array<String>, requestCode)
    }
}
