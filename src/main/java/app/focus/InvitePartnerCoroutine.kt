/*
 * Sends a partner invite, then stores the created invite and reloads the partner list, or shows a
 * mapped error; cancellation is rethrown rather than shown.
 */
package app.focus

import com.welleren.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun PartnerViewModel.invitePartnerCoroutine(email: String, asParent: Boolean) {
    uiState.update { it.copy(busy = true, error = null) }
    try {
        val created = repo.invitePartner(email = email, accountability = asParent)
        uiState.update { it.copy(busy = false, created = created) }
        refreshPartners()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        uiState.update { it.copy(busy = false, error = errorMessage(e, R.string.partner_invite_failed)) }
    }
}
