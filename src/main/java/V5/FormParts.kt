package V5

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.welleren.R

// The form and alert pieces of app.childhome.DashboardContent (kinds 1, 2 and 4), written from
// their uses there; nothing else in the tree builds them.

/** Kind 1's submit state: [c] while the text is being sent. */
data class c_2(@JvmField val c: Boolean = false)

/** Kind 1's model: takes the submitted text into its list, its state in [state]. */
open class g_2 {
    @JvmField val submitted = ArrayList<String>()

    open fun submit(text: String, result: MutableState<Any?>) {
        submitted.add(text.trim())
        result.value = c_2(false)
    }
}

/** Kind 2's busy flag: [d] while the confirmation runs. */
data class K6_2(@JvmField val d: Boolean = false)

/** Kind 2's model: keeps each confirmed text by its target id. */
open class I6_2 {
    @JvmField val confirmed = LinkedHashMap<Int?, String>()

    open fun confirm(targetId: Int?, text: String, second: MutableState<Any?>) {
        confirmed[targetId] = text.trim()
        second.value = second.value
    }
}

/** The label of kind 1's submit button (no line names it): the plain "OK". */
object b4_2 {
    @JvmField
    val c: (Any?, Any?, Any?) -> Any? = { _, composer, _ -> y0.m_2.compose(composer) { Text(stringResource(R.string.ok)) } }
}

/** The label of kind 2's confirm button (no line names it): the plain "OK". */
object u4 {
    @JvmField
    val b: (Any?, Any?, Any?) -> Any? = b4_2.c
}

/** One alert: [a] its id, [b] its type, [c] its child's id, [d] its detail, [e] its time. */
class m_2(@JvmField val a: String, @JvmField val b: String, @JvmField val c: String?, @JvmField val d: Any?, @JvmField val e: String?)

/** One child of the alerts list: [a] its id, [c] its name, [k] its user id, [m] its avatar. */
class m2(@JvmField val a: String?, @JvmField val c: String, @JvmField val k: String?, @JvmField val m: String?)

/** The account's permissions, by name. */
class Permissions(private val names: Set<String>) {
    fun d(name: String): Boolean = name in names
}

/** The alerts screen's state: [e] permissions, [f] the children, [j] the selected tab (null: 0). */
data class Ee(@JvmField val e: Permissions = Permissions(emptySet()), @JvmField val f: List<m2> = emptyList(), @JvmField val j: Int? = null)

/** The alerts list's model: counts its refreshes; the alerts themselves come from the caller. */
open class le {
    @JvmField var refreshes = 0

    open fun refresh() {
        refreshes++
    }
}

/** Code 6: refreshes the alerts list. */
class Gd(private val model: le, private val code: Int) : () -> Unit {
    override fun invoke() = model.refresh()
}

/** Which alerts show and how their time reads. */
object Vd {
    @JvmStatic
    fun C(type: String): Boolean = type.isNotBlank()

    @JvmStatic
    fun z(context: android.content.Context, time: String?): String = time.orEmpty()
}
