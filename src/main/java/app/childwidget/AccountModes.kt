package app.childwidget

import android.content.Context
import app.hilt.HiltApp
import app.ralrelia.AuthRepository

/** What the signed-in account is for: a family, one person's own self-control, or an organisation. */
enum class AccountMode { FAMILY, SELF, ORGANIZATION }

/** The signed-in account's role and mode, from the session's stored values. */
object AccountModes {
    private fun prefs(context: Context) = (context.applicationContext as HiltApp).component.prefs.get()

    fun role(context: Context): String? = prefs(context).getString(AuthRepository.KEY_ROLE, null)

    fun mode(context: Context): AccountMode {
        val orgType = prefs(context).getString(AuthRepository.KEY_ACCOUNT_TYPE, null)
        return when {
            role(context) == "self" -> AccountMode.SELF
            orgType == "business" || orgType == "institution" -> AccountMode.ORGANIZATION
            else -> AccountMode.FAMILY
        }
    }
}
