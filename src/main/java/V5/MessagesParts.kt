package V5

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// The pieces of the messages body of app.childhome.DashboardContent (kind 3), written from its
// uses there; nothing else in the tree builds them.

/** One message: [a] its id, [b] its text (what the search filters on). */
class uc(@JvmField val a: String, @JvmField val b: String)

/**
 * The messages screen's state: [a] the messages, [c] and [j] (both true) show the composer card,
 * [d] the draft, [e] the composer's switch, [f] loading, [h] a load error, [i] waiting, [l] sending,
 * [n] the attached file's name, [q] the message replied to, [r] reply mode (hint in place of the
 * switch, no attachments).
 */
data class Mc(
    @JvmField val a: List<uc> = emptyList(),
    @JvmField val c: Boolean = true,
    @JvmField val d: String = "",
    @JvmField val e: Boolean = false,
    @JvmField val f: Boolean = false,
    @JvmField val h: String? = null,
    @JvmField val i: Boolean = false,
    @JvmField val j: Boolean = true,
    @JvmField val l: Boolean = false,
    @JvmField val n: String? = null,
    @JvmField val q: String? = null,
    @JvmField val r: Boolean = false,
)

/** The messages screen's model: its state in memory, changed by the actions the body wires up. */
open class Sc {
    @JvmField val state = MutableStateFlow(Mc())
    @JvmField var onBack: () -> Unit = {}

    fun back() = onBack()
    fun removeAttachment() = state.update { it.copy(n = null) }
    fun useTemplate(text: String) = state.update { it.copy(d = text) }
    fun setDraft(text: String) = state.update { it.copy(d = text) }
    fun setSwitch(on: Boolean) = state.update { it.copy(e = on) }
    fun attach(name: String?) = state.update { it.copy(n = name) }
    fun retry() = state.update { it.copy(h = null) }

    /** Sends the draft: it joins the list and the composer clears. */
    fun send() = state.update {
        if (it.d.isBlank() || it.l) it
        else it.copy(a = it.a + uc((it.a.size + 1).toString(), it.d.trim()), d = "", n = null, q = null)
    }
}

/** The model actions without an argument: 3 back, 4 remove the attachment, 5 send, 6 retry. */
class Cc(private val model: Sc, private val code: Int) : () -> Unit {
    override fun invoke() {
        when (code) {
            3 -> model.back()
            4 -> model.removeAttachment()
            5 -> model.send()
            else -> model.retry()
        }
    }
}

/** Code 29: the quick-reply template [text] becomes the draft. */
class W3_2(private val model: Sc, private val code: Int, private val text: String) : () -> Unit {
    override fun invoke() = model.useTemplate(text)
}

/** The model actions with a value: 1 the draft's text, 2 the composer's switch. */
class yc(private val model: Sc, private val code: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (code == 1) model.setDraft(value as String) else model.setSwitch(value as Boolean)
    }
}

/** Sets the held state to true (code 15: opens the attachment picker). */
class Rb(private val code: Int, private val target: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        target.value = true
    }
}

/** Writes the new text into the held state (code 6: the search query). */
class z7_2(private val code: Int, private val target: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        target.value = value
    }
}

/** The effect keyed on the body's scroll state; what it does is told by no line: it does nothing. */
class Hc(private val scroll: ScrollState, private val unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}
