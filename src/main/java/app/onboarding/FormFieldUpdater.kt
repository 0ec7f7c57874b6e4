package app.onboarding

class FormFieldUpdater(
    private val onUpdate: (RegisterParentForm) -> Unit,
    private val form: () -> RegisterParentForm,
    private val kind: Int,
) : (Any) -> Any {
    /**
     * Throws ClassCastException unless obj is a String.
     */
    override fun invoke(obj: Any): Any {
        val newValue = obj as String
        // Kind 0 sets fullName, 1 sets email, any other value sets password; all copy the form as
        // it is now, so an updater kept across edits doesn't bring back an old form.
        when (kind) {
            0 -> {
                onUpdate(form().copy(fullName = newValue))
            }

            1 -> {
                onUpdate(form().copy(email = newValue))
            }

            else -> {
                onUpdate(form().copy(password = newValue))
            }
        }
        return Unit
    }
}
