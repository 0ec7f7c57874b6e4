package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.ContactsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ContactsViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val contactsApi: ContactsApi,
) : ViewModel() {
    internal val uiState = MutableStateFlow(ContactsUiState())
    val state: StateFlow<ContactsUiState> = uiState

    init {
        viewModelScope.launch { loadBlockedContactsCoroutine(this@ContactsViewModel, true) }
    }

    /** Reloads the contacts of the selected device; [show] shows the loading indicator. */
    fun refresh(show: Boolean) {
        viewModelScope.launch { loadBlockedContactsCoroutine(this@ContactsViewModel, show) }
    }
}
