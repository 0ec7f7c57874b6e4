package app.permissions

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.provider.Settings
import app.childhome.PermissionType

/** Which of the permissions the child's device needs are not granted yet. */
class PermissionGuard(private val context: Context) {
    fun getMissingPermissions(): List<PermissionType> = buildList {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val usage = ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        if (usage != AppOpsManager.MODE_ALLOWED) add(PermissionType.USAGE_ACCESS)
        if (!Settings.canDrawOverlays(context)) add(PermissionType.OVERLAY)
    }

    companion object {
        fun of(context: Context): PermissionGuard = PermissionGuard(context)
    }
}
