package app.childhome

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text

/** Code 24: the messages list, one row per (filtered) message showing its text. */
class p_2(private val messages: List<*>, private val code: Int, private val model: V5.Sc) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(messages.map { it as V5.uc }, key = { it.a }) { Text(it.b) }
    }
}
