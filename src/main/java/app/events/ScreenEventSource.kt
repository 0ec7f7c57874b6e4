package app.events

import com.welleren.service.WelleRenAccessibilityService

/** A screen action without arguments, chosen by [kind]; 16 takes the accessibility service's block content down. */
class ScreenEventSource(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            16 -> WelleRenAccessibilityService.instance?.let { svc -> svc.mainHandler.post { svc.dismissBlockingContent() } }
        }
    }
}
