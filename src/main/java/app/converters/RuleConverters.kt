package app.converters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** JSON text forms of the list and map columns of cached_rules. */
class RuleConverters {
    private val moshi = Moshi.Builder().build()

    @JvmField
    val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    @JvmField
    val mapAdapter: JsonAdapter<Map<String, Int>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Integer::class.java))

    /** SQL NULL stays null; any other text is parsed as a JSON list. */
    fun toList(json: String?): List<String>? = json?.let { listAdapter.fromJson(it) }
}
