/*
 * Wall-clock epoch millis as a callable, with one shared instance.
 */
package app.mineza

class CurrentTimeReference : () -> Long {
    companion object {
        val currentTimeSource = CurrentTimeReference()
    }

    override fun invoke(): Long = System.currentTimeMillis()
}
