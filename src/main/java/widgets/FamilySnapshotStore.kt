package widgets

import android.content.Context
import com.welleren.data.api.ApiMoshi
import com.welleren.widget.FamilyWidgetSnapshot
import com.welleren.widget.FamilyWidgetSnapshotJsonAdapter

/** Keeps the family widget's last fetched state, as JSON in the widget's preferences. */
class FamilySnapshotStore(context: Context) {
    private val prefs = context.getSharedPreferences("family_widget", Context.MODE_PRIVATE)

    fun save(snapshot: FamilyWidgetSnapshot) {
        prefs.edit().putString("snapshot", FamilyWidgetSnapshotJsonAdapter(ApiMoshi.moshi).toJson(snapshot)).apply()
    }

    /** The last saved snapshot; null when none was saved. */
    fun load(): FamilyWidgetSnapshot? =
        prefs.getString("snapshot", null)?.let { FamilyWidgetSnapshotJsonAdapter(ApiMoshi.moshi).fromJson(it) }
}
