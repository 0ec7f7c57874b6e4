/*
 * Holds the partner screen state in one MutableStateFlow that is exposed read-only as state.
 * refreshPartners and invitePartnerCoroutine both write to it. Loading stays true until the first
 * refresh completes.
 */
package app.focus

import com.welleren.R
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.CancelRepository
import app.ralrelia.RepoException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PartnerViewModel(
    val repo: CancelRepository,
    val context: Context,
) : ViewModel() {

    val uiState = MutableStateFlow(SelfPartnersState(partners = emptyList(), loading = true, loadFailed = false, busy = false, created = null, error = null))
    val state: StateFlow<SelfPartnersState> = uiState

    fun errorMessage(e: Exception, defaultRes: Int): String {
        val detail = (e as? RepoException)?.detail.orEmpty()
        val res = when {
            // Matches server detail such as "At most 3 partners" in any letter case.
            detail.contains(Regex("at most \\d+ partners", RegexOption.IGNORE_CASE)) -> R.string.partner_err_partner_cap
            detail.contains("partners are for self and parent", ignoreCase = true) -> R.string.partner_err_self_parent_only
            else -> defaultRes
        }
        // Every resource gets 3 as its format argument; a resource without a placeholder ignores
        // the extra argument.
        return context.getString(res, 3)
    }

    fun refreshPartners() {
        viewModelScope.launch {
            try {
                val token = repo.authToken()
                val partners = repo.api.partners(token)
                uiState.update { it.copy(loading = false, loadFailed = false, partners = partners) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The previously loaded partners stay in place, and only loadFailed is raised.
                uiState.update { it.copy(loading = false, loadFailed = true) }
            }
        }
    }
}
