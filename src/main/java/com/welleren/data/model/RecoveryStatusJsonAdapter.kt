/*
 * Converts RecoveryStatus to and from a JSON object for Moshi, using one delegate adapter per
 * field type taken from the Moshi instance at construction. fromJson matches each key by its index
 * in options, skips unknown keys, and fails when id or status is null or missing. toJson writes
 * the fields in the same order as options.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecoveryStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecoveryStatus>() {
  /**
   * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson, so reordering
   * it would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status",
      "recovery_completes_at", "hours_remaining")

  /**
   * javaPrimitiveType gives a non-null int adapter for id, while javaObjectType below lets
   * hours_remaining be null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recovery_completes_at")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hours_remaining")

  override fun fromJson(reader: JsonReader): RecoveryStatus {
    // Every field starts as null so that a missing required key can be detected after the loop.
    var id: Int? = null
    var status: String? = null
    var recovery_completes_at: String? = null
    var hours_remaining: Int? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id throws here; a missing id key throws later, when the object
        // is built.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        // Optional fields accept JSON null and stay null when their key is absent.
        2 -> recovery_completes_at = nullableStringAdapter.fromJson(reader)
        3 -> hours_remaining = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // An index of -1 means the name is not in options; the name and its value are both
          // skipped so that unknown keys do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecoveryStatus(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        recovery_completes_at = recovery_completes_at,
        hours_remaining = hours_remaining
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecoveryStatus?) {
    // A null value is rejected; callers must wrap the adapter with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("recovery_completes_at")
    nullableStringAdapter.toJson(writer, value_.recovery_completes_at)
    writer.name("hours_remaining")
    nullableIntAdapter.toJson(writer, value_.hours_remaining)
    writer.endObject()
  }

  /**
   * 36 is the exact length of GeneratedJsonAdapter(RecoveryStatus).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RecoveryStatus").append(')') }
}
