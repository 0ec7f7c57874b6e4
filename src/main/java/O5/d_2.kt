package O5

/**
 * A button action of the onboarding choice cards (app.device.ui.OnboardingComposable): hands the
 * button's [kind] (3 to 10, one per card button) to the screen's [callback].
 */
class d_2(private val kind: Int, private val callback: Function1<*, *>) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = (callback as (Int) -> Any?).invoke(kind)
}
