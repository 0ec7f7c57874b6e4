/*
 * Both modes store a DeferredAction that calls the view model's logout with onLeave, then show the
 * dialog. Nothing here runs logout; it runs only when the stored pending action is invoked.
 */
package app.childhome

import androidx.compose.runtime.MutableState

/** Stores a pending logout for the confirmation dialog and shows the dialog. */
public class LogoutSetup(
    internal val viewModel: ChildHomeViewModel,
    internal val onLeave: () -> Unit,
    private val pendingAction: MutableState<(() -> Unit)?>,
    private val dialogVisible: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // The pending action is set before the dialog becomes visible.
                pendingAction.value = DeferredAction(onLeave, viewModel::logout)
                dialogVisible.value = true
            }
            else -> {
                pendingAction.value = DeferredAction(onLeave, viewModel::logout)
                dialogVisible.value = true
            }
        }
    }
}
