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
import app.errors.ErrorMapper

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

    /** Adds a contact for the selected device's user (AddContactContinuation), then reloads the list. */
    fun addContact(name: String, number: String) {
        viewModelScope.launch {
            try {
                val userId = deviceFilter.selectedDeviceId()?.let { deviceFilter.getDevice(it).user_id } ?: return@launch
                @Suppress("UNCHECKED_CAST")
                val add = AddContactContinuation(this@ContactsViewModel, name, number, false, null) as suspend (String, Int) -> Any?
                add(authRepository.token(), userId)
                loadBlockedContactsCoroutine(this@ContactsViewModel, false)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(error = ErrorMapper.toMessage(context, e))
            }
        }
    }
}

/** The body of an add-contact request. */
object ContactRequestFactory {
    fun build(userId: Int, name: String, primary: Boolean, number: String): Map<String, Any?> =
        mapOf("user_id" to userId, "contact_name" to name, "phone_number" to number, "is_primary" to primary)
}
