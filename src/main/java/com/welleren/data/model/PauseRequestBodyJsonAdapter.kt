/*
 * Converts PauseRequestBody to and from a JSON object whose keys minutes and reason are both
 * required. Reading walks the object's names and hands each known one to an int or string adapter
 * taken from the Moshi instance at construction. Unknown names are skipped, and missing keys are
 * checked only after the object closes. Writing emits both keys in a fixed order.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [PauseRequestBody]
 *
 * @see PauseRequestBody
 */
internal class PauseRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PauseRequestBody>() {
    /**
     * The order of names here fixes the indexes that selectName returns (0 is minutes, 1 is
     * reason), and the when branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minutes", "reason")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "minutes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "reason")

    /**
     * Capacity 38 is the exact result length: 21 characters of prefix, 16 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PauseRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PauseRequestBody {
        var minutes: Int? = null
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while a JSON null is rejected at
                // once instead of being treated as absent.
                0 -> minutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes",
                        "minutes", reader)
                1 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                        "reason", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys surface only here, after the whole object is consumed, so {"reason":"x"}
        // fails on minutes.
        return PauseRequestBody(
            minutes = minutes ?: throw Util.missingProperty("minutes", "minutes", reader),
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PauseRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minutes")
        intAdapter.toJson(writer, value.minutes)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.endObject()
    }
}
