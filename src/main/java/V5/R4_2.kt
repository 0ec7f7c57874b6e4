package V5

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.welleren.R

/**
 * The composable pieces of DashboardContent's messages body: [d] the remove-attachment icon,
 * [e] the message field's label, [f] the attach icon, [g] the send label, [h] the search
 * placeholder, [i] the search icon. Their text is told by no line: plain icons and "OK".
 */
object R4_2 {
    private fun icon(vector: androidx.compose.ui.graphics.vector.ImageVector): (Any?, Any?) -> Any? =
        { composer, _ -> y0.m_2.compose(composer) { Icon(vector, contentDescription = null) } }

    @JvmField val d = icon(Icons.Filled.Close)
    @JvmField val e: (Any?, Any?) -> Any? = { composer, _ -> y0.m_2.compose(composer) { Text("…") } }
    @JvmField val f = icon(app.biometric.ui.A5_2.b())
    @JvmField val g: (Any?, Any?, Any?) -> Any? = { _, composer, _ -> y0.m_2.compose(composer) { Text(stringResource(R.string.ok)) } }
    @JvmField val h: (Any?, Any?) -> Any? = e
    @JvmField val i = icon(Icons.Filled.Search)
}
