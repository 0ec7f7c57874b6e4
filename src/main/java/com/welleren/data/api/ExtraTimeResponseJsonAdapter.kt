/*
 * Converts ExtraTimeResponse to and from JSON objects keyed by its five property names. fromJson
 * reads the keys in any order and skips unknown ones. The three required integers must be present
 * and non-null. limit_minutes and rule_id are nullable, and a bit mask records whether each
 * appeared. If both optional keys appeared, the primary constructor is used; otherwise a lazily
 * cached reflective constructor fills the absent ones with their declared defaults. toJson writes
 * all five keys in declaration order.
 */
package com.welleren.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UncheckedCast")
class ExtraTimeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraTimeResponse>() {
    /**
     * The order of names here fixes the selectName results matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id", "minutes_granted", "bonus_today_minutes", "limit_minutes", "rule_id")
    /**
     * This adapter is shared by device_id, minutes_granted and bonus_today_minutes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "device_id")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit_minutes")
    /**
     * Usually looked up only once. Concurrent first calls may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExtraTimeResponse>? = null

    override fun fromJson(reader: JsonReader): ExtraTimeResponse {
        reader.beginObject()
        var device_id: Int? = null
        var minutes_granted: Int? = null
        var bonus_today_minutes: Int? = null
        var limit_minutes: Int? = null
        var rule_id: Int? = null
        // Bit 3 (value 8) marks limit_minutes and bit 4 (value 16) marks rule_id. Each bit is
        // cleared when its key is read, whether the value is null or not.
        var mask0: Int = -1
        // Names not in options give -1 and are skipped together with their value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    device_id = this.intAdapter.fromJson(reader)
                    if (device_id == null) {
                        throw Util.unexpectedNull("device_id", "device_id", reader)
                    }
                }
                1 -> {
                    minutes_granted = this.intAdapter.fromJson(reader)
                    if (minutes_granted == null) {
                        throw Util.unexpectedNull("minutes_granted", "minutes_granted", reader)
                    }
                }
                2 -> {
                    bonus_today_minutes = this.intAdapter.fromJson(reader)
                    if (bonus_today_minutes == null) {
                        throw Util.unexpectedNull("bonus_today_minutes", "bonus_today_minutes", reader)
                    }
                }
                3 -> {
                    limit_minutes = this.nullableIntAdapter.fromJson(reader)
                    mask0 = (mask0 and 8.inv())
                }
                4 -> {
                    rule_id = this.nullableIntAdapter.fromJson(reader)
                    mask0 = (mask0 and 16.inv())
                }
            }
        }
        reader.endObject()
        // -25 is -1 with bits 3 and 4 cleared, which means both optional keys were seen. For
        // example, a body with limit_minutes but no rule_id leaves mask -9 and takes the
        // reflective path below, where rule_id becomes null.
        if (mask0 == -25) {
            if (device_id == null) {
                throw Util.missingProperty("device_id", "device_id", reader)
            }
            if (minutes_granted == null) {
                throw Util.missingProperty("minutes_granted", "minutes_granted", reader)
            }
            if (bonus_today_minutes == null) {
                throw Util.missingProperty("bonus_today_minutes", "bonus_today_minutes", reader)
            }
            return ExtraTimeResponse(device_id, minutes_granted, bonus_today_minutes, limit_minutes, rule_id)
        }
        // Defaults were used: go through the synthetic constructor that takes the default mask.
        val localConstructor: Constructor<ExtraTimeResponse> = this.constructorRef
            ?: ExtraTimeResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The required values are checked again on this path because they go to primitive int
        // parameters.
        if (device_id == null) {
            throw Util.missingProperty("device_id", "device_id", reader)
        }
        if (minutes_granted == null) {
            throw Util.missingProperty("minutes_granted", "minutes_granted", reader)
        }
        if (bonus_today_minutes == null) {
            throw Util.missingProperty("bonus_today_minutes", "bonus_today_minutes", reader)
        }
        // The argument order matches the parameter types looked up above. mask0 tells which
        // optional values to replace with defaults, and the final null fills the marker slot.
        return localConstructor.newInstance(device_id, minutes_granted, bonus_today_minutes, limit_minutes, rule_id, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExtraTimeResponse?) {
        // A null value is refused outright; nullable values need the nullSafe wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        this.intAdapter.toJson(writer, value_.device_id)
        writer.name("minutes_granted")
        this.intAdapter.toJson(writer, value_.minutes_granted)
        writer.name("bonus_today_minutes")
        this.intAdapter.toJson(writer, value_.bonus_today_minutes)
        writer.name("limit_minutes")
        this.nullableIntAdapter.toJson(writer, value_.limit_minutes)
        writer.name("rule_id")
        this.nullableIntAdapter.toJson(writer, value_.rule_id)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("ExtraTimeResponse").append(')') }
}
