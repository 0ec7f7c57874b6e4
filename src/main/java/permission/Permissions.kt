package permission

/** The plan tiers the licence gate answers. */
enum class PlanTier { DEFAULT, PRO }

/** The runtime permissions the app asks for, by their manifest names. */
enum class Permission(val manifestName: String) {
    ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION"),
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
    CAMERA("android.permission.CAMERA"),
    RECORD_AUDIO("android.permission.RECORD_AUDIO"),
    READ_MEDIA_IMAGES("android.permission.READ_MEDIA_IMAGES"),
    WRITE_MEDIA_LEGACY("android.permission.WRITE_EXTERNAL_STORAGE"),
    BLUETOOTH_CONNECT("android.permission.BLUETOOTH_CONNECT"),
}

/** The permissions granted per tier: every runtime permission the app's code uses; none is PRO-only. */
object PermissionSets {
    val mvp: List<Permission> = Permission.values().toList()
    val pro: List<Permission> = emptyList()
}
