package tablecontent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.biometric.ui.formatMinutes
import app.childwidget.WidgetTheme
import app.childwidget.openApp
import com.welleren.R
import com.welleren.widget.FamilyWidgetSnapshot
import kotlinx.coroutines.flow.StateFlow

/**
 * The family widget's body, as FamilyTableLayout hands it to provideContent: the title with the
 * waiting requests (a tap opens them), then one line per child, at most [maxRows], with today's
 * time against the limit (a tap opens the child).
 */
class FamilyTableContent(
    private val state: StateFlow<FamilyWidgetSnapshot?>,
    private val familyMode: Boolean,
    private val maxRows: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(composer: Any?, changed: Any?) {
        val c = composer as y0.p_2
        if (((changed as Number).toInt() and 3) == 2 && c.C()) {
            c.P()
            return
        }
        // Collected, so a snapshot saved while the widget shows redraws it.
        val body: @Composable () -> Unit = { FamilyTable(state.collectAsState().value, familyMode, maxRows) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit)(c.real, 0)
    }
}

@Composable
private fun FamilyTable(snapshot: FamilyWidgetSnapshot?, familyMode: Boolean, maxRows: Int) {
    val context = LocalContext.current
    val theme = WidgetTheme.DEFAULT
    val line = TextStyle(color = theme.text, fontSize = 13.sp)
    Column(GlanceModifier.fillMaxSize().background(theme.background).padding(12.dp)) {
        Text(context.getString(R.string.widget_family_title), GlanceModifier.clickable(openApp(context, "requests")),
            TextStyle(color = theme.text, fontSize = 15.sp, fontWeight = FontWeight.Bold))
        if (!familyMode || snapshot == null) {
            Text(context.getString(R.string.widget_family_empty), style = TextStyle(color = theme.muted, fontSize = 12.sp))
            return@Column
        }
        snapshot.pending?.let {
            Text(context.getString(R.string.widget_family_pending, it), GlanceModifier.clickable(openApp(context, "requests")),
                TextStyle(color = if (it > 0) theme.alert else theme.muted, fontSize = 12.sp))
        }
        for (child in snapshot.children.take(maxRows)) {
            val used = formatMinutes(child.today_seconds / 60)
            val text = child.limit_minutes?.let { context.getString(R.string.widget_family_used_limit, child.name, used, formatMinutes(it)) }
                ?: context.getString(R.string.widget_family_used, child.name, used)
            Text(text, GlanceModifier.fillMaxWidth().padding(top = 4.dp).clickable(openApp(context, "child", child.user_id)), line, maxLines = 1)
        }
    }
}
