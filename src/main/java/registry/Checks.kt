package registry

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Chains of checks: [bind] ties a step to the class it checks, [then] numbers a step in its chain
 * and [register] keeps a finished chain.
 */
object Checks {
    /** A step tied to the class it checks. */
    class Bound(val type: Class<*>, val step: Any)

    /** A step with its number in the chain. */
    class Ordered(val step: Any, val order: Int)

    private val registered = CopyOnWriteArrayList<Any>()

    /** The chains registered so far, in order. */
    val chains: List<Any> get() = registered

    @JvmStatic
    fun bind(type: Class<*>, step: Any): Any = Bound(type, step)

    @JvmStatic
    fun then(step: Any, order: Int): Any = Ordered(step, order)

    @JvmStatic
    fun register(chain: Any) {
        registered.add(chain)
    }
}
