/*
 * Maps PinLoginResponseDto to and from a JSON object with four required keys. The three string
 * fields share one string adapter and device_id uses an int adapter, both obtained once from Moshi
 * when the adapter is built. fromJson collects values into nullable locals while scanning names in
 * any order, skips names it does not know, and builds the DTO only after endObject. A missing key
 * then fails the parse, and a null value fails it as soon as that value is read. toJson writes the
 * keys in declaration order.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [PinLoginResponseDto]
 *
 * @see PinLoginResponseDto
 */
internal class PinLoginResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PinLoginResponseDto>() {
    /**
     * Index positions 0 to 3 follow this list, and the when branches in fromJson must keep the
     * same numbering if a key is added or reordered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("api_key", "device_id",
        "user_type", "org_type")

    /**
     * One adapter serves api_key, user_type and org_type; the "api_key" label is the only one
     * passed to Moshi here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "api_key")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "device_id")

    /**
     * 41 = 21 prefix characters + 19 for "PinLoginResponseDto" + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PinLoginResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PinLoginResponseDto {
        var api_key: String? = null
        var device_id: Int? = null
        var user_type: String? = null
        var org_type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch throws on a null value, and a key that appears twice keeps its last
                // value.
                0 -> api_key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("api_key",
                        "api_key", reader)
                1 -> device_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_id",
                        "device_id", reader)
                2 -> user_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_type",
                        "user_type", reader)
                3 -> org_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("org_type",
                        "org_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in field order, so a payload lacking both api_key and org_type reports
        // api_key first.
        return PinLoginResponseDto(
            api_key = api_key ?: throw Util.missingProperty("api_key", "api_key", reader),
            device_id = device_id ?: throw Util.missingProperty("device_id", "device_id", reader),
            user_type = user_type ?: throw Util.missingProperty("user_type", "user_type", reader),
            org_type = org_type ?: throw Util.missingProperty("org_type", "org_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PinLoginResponseDto?) {
        if (value == null) {
            // Nullable input is refused here, which keeps every written object complete with all
            // four keys.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("api_key")
        stringAdapter.toJson(writer, value.api_key)
        writer.name("device_id")
        intAdapter.toJson(writer, value.device_id)
        writer.name("user_type")
        stringAdapter.toJson(writer, value.user_type)
        writer.name("org_type")
        stringAdapter.toJson(writer, value.org_type)
        writer.endObject()
    }
}
