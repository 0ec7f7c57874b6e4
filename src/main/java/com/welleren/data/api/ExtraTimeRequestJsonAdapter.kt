/*
 * Converts ExtraTimeRequest to and from JSON objects with the keys "minutes" and "rule_id".
 * fromJson reads the keys in any order and ignores unknown ones. It records in a bit mask whether
 * rule_id appeared: if it did, the primary constructor is called, and if not, a cached reflective
 * constructor applies the declared default. toJson writes both keys. The Moshi instance given at
 * construction supplies the integer adapters.
 */
package com.welleren.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UncheckedCast")
class ExtraTimeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraTimeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("minutes", "rule_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minutes")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rule_id")
    @Volatile
    private var constructorRef: Constructor<ExtraTimeRequest>? = null

    override fun fromJson(reader: JsonReader): ExtraTimeRequest {
        reader.beginObject()
        var minutes: Int? = null
        var rule_id: Int? = null
        // Every bit starts set. Bit 1 (value 2) stands for rule_id and is cleared once that key is
        // read, even when its value is null.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    minutes = this.intAdapter.fromJson(reader)
                    // A JSON null for minutes is rejected here, because the property is
                    // non-nullable.
                    if (minutes == null) {
                        throw Util.unexpectedNull("minutes", "minutes", reader)
                    }
                }
                1 -> {
                    rule_id = this.nullableIntAdapter.fromJson(reader)
                    mask0 = (mask0 and -3)
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 cleared, so rule_id was present and no default is needed. For
        // example, {"minutes":5,"rule_id":null} takes this branch, while {"minutes":5} keeps mask
        // -1 and falls through.
        if (mask0 == -3) {
            if (minutes == null) {
                throw Util.missingProperty("minutes", "minutes", reader)
            }
            return ExtraTimeRequest(minutes, rule_id)
        }
        // Defaults were used: go through the synthetic constructor that takes the default mask.
        val localConstructor: Constructor<ExtraTimeRequest> = this.constructorRef
            ?: ExtraTimeRequest::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // This check comes before the call because a null would not fit the primitive int
        // parameter.
        if (minutes == null) {
            throw Util.missingProperty("minutes", "minutes", reader)
        }
        // mask0 tells the constructor which defaults to apply, and the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(minutes, rule_id, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExtraTimeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minutes")
        this.intAdapter.toJson(writer, value_.minutes)
        writer.name("rule_id")
        this.nullableIntAdapter.toJson(writer, value_.rule_id)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("ExtraTimeRequest").append(')') }
}
