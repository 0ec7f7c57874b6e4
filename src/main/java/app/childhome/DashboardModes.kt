package app.childhome

// Pieces of DashboardContent's kind 0 (the dashboard in one of three modes), written from their
// uses there; no other line tells their content.

/** The content padding the mode screens receive first. */
class O1_2

/**
 * The dashboard screen's values, passed on as they are to the mode's screen (fields a to k as
 * kind 0 reads them); [onAction] receives the codes of its two actions (h0_2).
 */
class r0(
    @JvmField val a: Any? = null,
    @JvmField val b: Any? = null,
    @JvmField val c: Any? = null,
    @JvmField val d: Any? = null,
    @JvmField val e: Any? = null,
    @JvmField val f: Any? = null,
    @JvmField val g: Any? = null,
    @JvmField val h: Any? = null,
    @JvmField val j: Any? = null,
    @JvmField val k: Any? = null,
    @JvmField val onAction: (Int) -> Unit = {},
)

/** The third mode's actions: passes its code (0 or 1) to the screen state. */
class h0_2(private val state: r0, private val code: Int) : () -> Unit {
    override fun invoke() = state.onAction(code)
}

/** The composable slots of the mode screens; what they show is told by no line: nothing. */
open class EmptySlot : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

class i0_2(private val padding: O1_2, private val state: r0, private val code: Int) : EmptySlot()

class j0_2(private val state: r0, private val code: Int) : EmptySlot()

class k0_2(private val padding: O1_2, private val code: Int) : EmptySlot()

class l0_2(private val padding: O1_2, private val code: Int, private val state: r0) : EmptySlot()
