package app.childwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import app.biometric.ui.ChildWidgetBody
import app.biometric.ui.LimitItem

/**
 * Column content of the child widget: a notice row when there is no usage data, otherwise the
 * widget body followed by one item per entry in [items].
 */
internal fun childWidgetSectionContent(
    model: ChildWidgetModel,
    context: Context,
    theme: WidgetTheme,
    details: Boolean,
    large: Boolean,
    items: List<ItemProps>,
): @Composable ColumnScope.() -> Unit = {
    if (model.state == NoUsageData) {
        // With no usage data, the notice replaces the body and every limit item, and items is not
        // used.
        Row(verticalAlignment = Alignment.CenterVertically) {
            NoUsageNotice(large, details, context, theme)
        }
    } else {
        ChildWidgetBody(context, model, theme, details, large)
        // Items render in list order after the body. An empty list shows the body alone.
        for (item in items) {
            LimitItem(item, theme)
        }
    }
}
