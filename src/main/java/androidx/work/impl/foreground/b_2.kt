// Stands for androidx.work.impl.foreground.SystemForegroundDispatcher in compiled form:
// a(context, id, info) = createStartForegroundIntent.
package androidx.work.impl.foreground

import android.content.Context
import android.content.Intent
import app.calllog.GenerationalIdRef

object b_2 {
    @JvmStatic
    fun a(context: Context, id: GenerationalIdRef, info: m4.m_2): Intent =
        SystemForegroundDispatcher.createStartForegroundIntent(context, id.id, info.info)
}
