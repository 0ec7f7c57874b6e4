package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import app.ralrelia.AuthRepository
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.PushPreferencesApi

class AccountManager(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val pushPreferencesApi: PushPreferencesApi,
    internal val familyApi: FamilyApi,
    internal val organizationsApi: OrganizationsApi,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {
}
