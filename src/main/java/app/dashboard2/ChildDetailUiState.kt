package app.dashboard2

/** The child detail screen's coin-grant dialog and its result message. */
data class ChildDetailUiState(
    val showGrantCoinsDialog: Boolean = false,
    val isGrantingCoins: Boolean = false,
    val message: String? = null,
)
