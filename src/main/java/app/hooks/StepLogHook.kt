package app.hooks

/** Where call steps are reported; CallManager routes them into its call log. */
object StepLogHook {
    @Volatile var listener: ((String, String) -> Unit)? = null
}
