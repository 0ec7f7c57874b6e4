/*
 * Grants coins to a child through the API, setting a busy flag during the call and then either
 * closing the dialog with a success message or keeping it open with a mapped error.
 */
package app.dashboard2

import com.welleren.R
import app.errors.ErrorMapper
import com.welleren.data.api.CoinGrantRequest
import com.welleren.data.model.Device

internal suspend fun grantCoinsCoroutine(vm: ChildDetailViewModel, mins: Int, bonusCoins: Int, note: String, dv: Device) {
    val ctx = vm.context; val s = vm.uiState
    s.value = s.value.copy(isGrantingCoins = true)
    try {
        val tok = vm.authRepository.getToken()
        // A blank or whitespace-only note is sent as null.
        val req = CoinGrantRequest(mins, bonusCoins, note.trim().ifEmpty { null })
        vm.coinsApi.grant(tok, req)
        // Falls back to the device name when the user name is blank.
        val uname = dv.user_name.takeIf { it.isNotBlank() } ?: dv.name
        s.value = s.value.copy(isGrantingCoins = false, showGrantCoinsDialog = false, message = ctx.getString(R.string.childDetail_grantCoins_success, bonusCoins, uname))
    } catch (e: Exception) {
        s.value = s.value.copy(isGrantingCoins = false, message = ErrorMapper.toMessage(ctx, e))
    }
}
