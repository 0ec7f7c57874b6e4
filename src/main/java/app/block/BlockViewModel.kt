package app.block

import android.content.Context
import androidx.lifecycle.ViewModel
import com.welleren.R
import kotlinx.coroutines.flow.MutableStateFlow

/** The block form: what to block and why. Complete once a target is given. */
data class BlockForm(val target: String = "", val reason: String = "") {
    val complete: Boolean get() = target.isNotBlank()
}

data class BlockFormState(
    val busy: Boolean = false,
    val form: BlockForm = BlockForm(),
    val errorRes: Int? = null,
    val message: String? = null,
    val sent: List<BlockForm> = emptyList(),
)

/** No line names the endpoint a block form goes to: a submitted form is kept in memory and confirmed. */
class BlockViewModel : ViewModel() {
    val state = MutableStateFlow(BlockFormState())

    suspend fun submit(value: BlockFormState, context: Context) {
        state.value = value.copy(busy = true, errorRes = null)
        state.value = state.value.copy(
            busy = false,
            sent = state.value.sent + value.form,
            form = BlockForm(),
            message = context.getString(R.string.block_form_sent),
        )
    }
}
