package app.childwidget

import android.content.Context
import app.hilt.HiltApp
import com.welleren.service.RuleCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** After the device's mode changed, blocking is rebuilt from the rules the device stored (cached_rules). */
object AppBlocker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun refresh(context: Context) {
        val ruleDao = (context.applicationContext as HiltApp).component.ruleDao.get()
        scope.launch { RuleCache.seed(ruleDao) }
    }
}
