/*
 * Converts FamilyWidgetSnapshot to and from JSON with Moshi, delegating each field to an adapter
 * obtained from the Moshi instance. fromJson matches keys through a precomputed Options table,
 * rejects a null or absent fetchedAtMs or children, skips unknown keys and leaves pending null
 * when it is missing. toJson writes the three fields in a fixed order.
 */
package com.welleren.widget

import com.welleren.data.api.FamilyChildDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FamilyWidgetSnapshotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FamilyWidgetSnapshot>() {
  /**
   * The key order here fixes the indexes 0, 1 and 2 that the when branches in fromJson expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fetchedAtMs",
      "children", "pending")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "fetchedAtMs")

  private val listOfFamilyChildDtoAdapter: JsonAdapter<List<FamilyChildDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FamilyChildDto::class.java),
      emptySet(), "children")

  /**
   * Uses the boxed Integer type so the adapter can read and write null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pending")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FamilyWidgetSnapshot").append(')') }

  override fun fromJson(reader: JsonReader): FamilyWidgetSnapshot {
    var fetchedAtMs: Long? = null
    var children: List<FamilyChildDto>? = null
    var pending: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index, or -1 for a key not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws JsonDataException naming the field and
        // the reader's path.
        0 -> fetchedAtMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fetchedAtMs", "fetchedAtMs", reader)
        1 -> children = listOfFamilyChildDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("children", "children", reader)
        // No null check here, so a JSON null or an absent key both leave pending null.
        2 -> pending = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the whole object is read. For example,
    // {"children":[]} reaches this point and throws missingProperty for fetchedAtMs.
    return FamilyWidgetSnapshot(
        fetchedAtMs = fetchedAtMs ?: throw Util.missingProperty("fetchedAtMs", "fetchedAtMs",
            reader),
        children = children ?: throw Util.missingProperty("children", "children", reader),
        pending = pending,
    )
  }

  override fun toJson(writer: JsonWriter, value: FamilyWidgetSnapshot?) {
    // A null snapshot is rejected, and the exception message points to nullSafe() for nullable
    // use.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fetchedAtMs")
    longAdapter.toJson(writer, value.fetchedAtMs)
    writer.name("children")
    listOfFamilyChildDtoAdapter.toJson(writer, value.children)
    writer.name("pending")
    nullableIntAdapter.toJson(writer, value.pending)
    writer.endObject()
  }
}
