package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.PinRepository
import com.welleren.data.api.BillingApi

class BillingViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val pinRepository: PinRepository,
    internal val billingApi: BillingApi,
) : ViewModel() {
}
