// Stands for androidx.glance.appwidget.GlanceAppWidget in compiled form: b() is sizeMode,
// c(context, continuation) is provideGlance(context, id) (the id is unused by the callers and
// dropped). c hands its continuation on to a call that never returns (provideContent), so
// provideGlance stays suspended in it.
package A2

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class Q_2 : GlanceAppWidget() {

    abstract fun b(): SizeMode

    abstract fun c(context: Context, continuation: Continuation<Any?>)

    override val sizeMode: SizeMode
        get() = b()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            c(context, continuation)
            COROUTINE_SUSPENDED
        }
    }
}
