package widgets

import android.content.Context
import com.welleren.data.api.ApiMoshi
import com.welleren.widget.FamilyWidgetSnapshot
import com.welleren.widget.FamilyWidgetSnapshotJsonAdapter
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Keeps the family widget's last fetched state, as JSON in the widget's preferences. */
class FamilySnapshotStore(context: Context) {
    private val app = context.applicationContext
    private val prefs = context.getSharedPreferences("family_widget", Context.MODE_PRIVATE)

    fun save(snapshot: FamilyWidgetSnapshot) {
        prefs.edit().putString("snapshot", FamilyWidgetSnapshotJsonAdapter(ApiMoshi.moshi).toJson(snapshot)).apply()
        synchronized(shown) { shown[app]?.value = snapshot }
    }

    /** The last saved snapshot; null when none was saved. */
    fun load(): FamilyWidgetSnapshot? =
        prefs.getString("snapshot", null)?.let { FamilyWidgetSnapshotJsonAdapter(ApiMoshi.moshi).fromJson(it) }

    /** The saved snapshot as a flow that each later save updates, so a widget already drawn redraws with it. */
    fun observe(): StateFlow<FamilyWidgetSnapshot?> = synchronized(shown) { shown.getOrPut(app) { MutableStateFlow(load()) } }

    private companion object {
        val shown = WeakHashMap<Context, MutableStateFlow<FamilyWidgetSnapshot?>>()
    }
}
