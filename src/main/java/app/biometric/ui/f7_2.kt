package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welleren.R

/**
 * The alerts list of app.childhome.DashboardContent (kind 4), in its plainest form: a spinner
 * while loading, else each alert's icon, title, child and time; a button refreshes.
 */
object f7_2 {
    @JvmStatic
    fun e(
        selected: Int, items: List<Y5.d_2>, loading: Boolean, onRefresh: () -> Unit, onSecond: () -> Unit,
        p5: Any?, p6: Boolean, p7: Any?, composer: Any, changed: Int,
    ) {
        y0.m_2.compose(composer) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                if (loading) CircularProgressIndicator() else
                for (item in items) {
                    Row(Modifier.padding(vertical = 4.dp)) {
                        Icon(item.g.a, contentDescription = null)
                        Column(Modifier.padding(start = 8.dp)) {
                            Text(item.b)
                            Text(listOfNotNull(item.c, item.f.takeIf { it.isNotEmpty() }).joinToString(" · "))
                        }
                    }
                }
                TextButton(onRefresh) { Text(stringResource(R.string.ok)) }
            }
        }
    }
}
