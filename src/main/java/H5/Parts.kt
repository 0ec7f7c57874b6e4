package H5

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

// Pieces of app.childhome.DashboardContent written from their uses there.

/** A quick-reply chip's colour: the text colour on the given surface and border. */
fun t_2(surface: Color, text: Color, border: Color): Color = text

/** The chip sizes. */
enum class x_2 { SMALL, LARGE }

/** What a chip acts as. */
enum class w_2 { LABEL, BUTTON }

/** The submit (kind 1) and confirm (kind 2, code 5) actions of DashboardContent's forms. */
class S_2 private constructor(private val run: () -> Unit) : () -> Unit {
    constructor(model: V5.g_2, text: MutableState<Any?>, onDone: () -> Unit, result: MutableState<Any?>) :
        this({
            model.submit(text.value as String, result)
            text.value = ""
            onDone()
        })

    constructor(model: V5.I6_2, targetId: Int?, text: MutableState<Any?>, second: MutableState<Any?>, code: Int) :
        this({
            model.confirm(targetId, text.value as String, second)
            text.value = ""
        })

    override fun invoke() = run()
}
