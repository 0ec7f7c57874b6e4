package apps

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welleren.data.model.InstalledAppDto

/** The installed apps to pick from, one row each; the chosen one in bold; a tap hands the app to onSelect. */
@Suppress("UNCHECKED_CAST")
fun AppListContent(apps: List<*>, onSelect: Function1<*, *>, chosen: InstalledAppDto?, kind: Int): LazyListScope.() -> Unit = {
    val select = onSelect as (InstalledAppDto) -> Unit
    items(apps.filterIsInstance<InstalledAppDto>(), key = { it.package_name }) { app ->
        Text(
            app.app_name,
            modifier = Modifier.fillMaxWidth().clickable { select(app) }.padding(vertical = 10.dp),
            fontWeight = if (app.package_name == chosen?.package_name) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
