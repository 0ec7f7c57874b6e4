/*
 * Checks a route against the account data in context: for "parent_self_control" it is true only
 * when AccountModes.role is "admin", and for any other route only when AccountModes.mode is
 * FAMILY.
 */
package app.dispatch2

import android.content.Context
import app.childwidget.AccountMode
import app.childwidget.AccountModes

class ParentSelfControlCheck(val route: String, val context: Context) : suspend (kotlinx.coroutines.CoroutineScope) -> Boolean {

    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): Boolean {
        val isParentSelfControl = route == "parent_self_control"
        return if (isParentSelfControl) {
            AccountModes.role(context) == "admin"
        } else {
            AccountModes.mode(context) == AccountMode.FAMILY
        }
    }
}
