package app.ui

/**
 * A form's state. copyOf is the data-class copy in compiled form: a set bit i of the mask keeps
 * field i of the state, a clear bit takes the given value (only saving, error and result are given).
 */
data class FormUiState(
    val values: Map<String, String> = emptyMap(),
    val saving: Boolean = false,
    val error: String? = null,
    val saved: Boolean = false,
    val result: Any? = null,
    val dirty: Boolean = false,
) {
    /** True while the form is being saved. */
    val isLoading: Boolean get() = saving

    /** True when saving failed. */
    val hasError: Boolean get() = error != null

    companion object {
        fun copyOf(state: FormUiState, saving: Boolean, error: String?, result: Any?, mask: Int): FormUiState = state.copy(
            saving = if (mask and 2 != 0) state.saving else saving,
            error = if (mask and 4 != 0) state.error else error,
            result = if (mask and 16 != 0) state.result else result,
        )
    }
}
