package testing

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric empties the main looper at the end of each test. When Compose's main dispatcher
 * (AndroidUiDispatcher.Main, one for the whole JVM) had a dispatch waiting there, it stays marked
 * as scheduled and never runs again: in later tests no effect starts and no state change recomposes.
 * Posting its dispatch callback again lets it drain its queue and schedule normally.
 */
fun restartComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
    Handler(Looper.getMainLooper()).post(callback as Runnable)
    dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
}
