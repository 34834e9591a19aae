package app.extensions

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/**
 * Checks of app ops that only some systems define (the codes above 10000 are vendor ops, such as
 * 10008 for starting screens from the background). A system without the op answers not allowed.
 */
object PermissionHelper {
    @JvmStatic
    fun isOpAllowed(context: Context, op: Int): Boolean = try {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val check = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
        )
        check.invoke(manager, op, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, op: Int): Boolean = isOpAllowed(context, op)
}
