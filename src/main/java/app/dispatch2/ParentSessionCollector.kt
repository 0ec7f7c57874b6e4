/*
 * Suspending action that passes an EventHandler of kind 4, built on the session, to
 * navController.D.m.b.
 */
package app.dispatch2

import app.childhome.EventHandler
import V3.F_2

class ParentSessionCollector(
    val navController: F_2,
    val session: SessionStore,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        navController.D.m.b(EventHandler(session, 4))
    }
}
