package app.biometric.ui

import app.dashboard2.PendingInstall

/** Turns a notifications page from the API into its entries. */
object NotificationMapper {

    fun toNotifications(res: Map<String, Any?>): List<PendingInstall> =
        (res["items"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { m ->
            PendingInstall(
                id = (m["id"] as? Number)?.toInt() ?: 0,
                packageName = m["package_name"] as? String,
                appName = m["app_name"] as? String,
                title = m["title"] as? String,
                text = m["text"] as? String,
                postedAt = (m["posted_at"] ?: m["created_at"]) as? String,
            )
        }
}
