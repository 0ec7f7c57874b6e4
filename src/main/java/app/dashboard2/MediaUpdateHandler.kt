package app.dashboard2

import android.util.Base64
import app.media.InstallRequestStore
import app.network.ApiException
import app.errors.ErrorMapper
import com.welleren.R
import com.welleren.data.api.OriginalStatusDto

/**
 * kind picks the branch. 0 stores UI state for a request id. 1 builds an install request from a
 * status reply. Any other value handles a failure for that request id.
 */
class MediaUpdateHandler(val viewModel: ChatCaptureViewModel, val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> { val integer = p1 as Int; val ui = p2 as ChatUi
                viewModel.state.value = viewModel.state.value.copy(uiByRequest = viewModel.state.value.uiByRequest + (integer to ui)); return Unit }
            1 -> { val intValue = p1 as Int; val dto = p2 as OriginalStatusDto
                val item = viewModel.state.value.flaggedMedia.firstOrNull { it.id == intValue }
                // Image data that fails to decode becomes null instead of throwing. The install
                // request is then left unset.
                val bytes = runCatching { Base64.decode(dto.image_b64, Base64.DEFAULT) }.getOrNull()
                if (item != null && bytes != null) {
                    viewModel.state.value = viewModel.state.value.copy(
                        installRequest = InstallRequestStore(
                            item,
                            bytes,
                            dto.expires_at,
                            15
                        )
                    )
                }
                return Unit }
            else -> { val integer = p1 as Int; val e = p2 as Throwable
                val apiError = e as? ApiException
                // A 403 from the API counts as an entitlement denial. It turns retry off and shows
                // the fixed denial text instead of the exception message.
                val entitlement = apiError?.code == 403
                viewModel.state.value = viewModel.state.value.copy(
                uiByRequest = viewModel.state.value.uiByRequest - integer,
                canRetry = viewModel.state.value.canRetry && !entitlement,
                error = if (entitlement) viewModel.context.getString(R.string.chat_entitlement_denied)
                else ErrorMapper.toMessage(viewModel.context, e)
            ); return Unit }
        }
    }
}
