/*
 * Reads and writes QuickPairRequest, where child_name is required and child_id may be omitted or
 * null. fromJson tracks in mask0 whether child_id appeared and picks one of two construction
 * paths. If it appeared, the primary constructor is called directly. If not, a reflective
 * constructor that applies declared defaults is looked up once, cached in constructorRef and
 * reused. toJson writes both keys.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [QuickPairRequest]
 *
 * @see QuickPairRequest
 */
internal class QuickPairRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QuickPairRequest>() {
    /**
     * Volatile so a constructor cached by one thread is seen by others. Before the first defaulted
     * parse it stays null.
     */
    @Volatile
    private var constructorRef: Constructor<QuickPairRequest>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("child_name", "child_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "child_name")

    /**
     * The boxed Integer type lets this adapter return null, which the required-field branches
     * would reject.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "child_id")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("QuickPairRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): QuickPairRequest {
        var child_name: String? = null
        var child_id: Int? = null
        // Bit 1 is cleared once child_id was read; set bits mark parameters left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> child_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("child_name",
                        "child_name", reader)
                1 -> {
                    child_id = nullableIntAdapter.fromJson(reader)
                    // Only bit 1 (value 2) is cleared, so a present key counts as supplied even
                    // when its value is null; an explicit null and an absent key therefore take
                    // different paths.
                    mask0 = -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"child_name":"A","child_id":null} reaches this branch with child_id null and
        // needs no reflection.
        if (mask0 == -3) {
            return QuickPairRequest(
                child_name = child_name ?: throw Util.missingProperty("child_name", "child_name",
                        reader),
                child_id = child_id
            )
        }
        // This constructor takes the declared parameters, then an int mask and a marker object;
        // the lookup is stored so later parses skip reflection.
        val localConstructor: Constructor<QuickPairRequest> = this.constructorRef
            ?: QuickPairRequest::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // mask0 is still -1, so bit 1 tells the constructor to use child_id's declared default
        // instead of the passed value; the final null fills the marker slot.
        return localConstructor.newInstance(
            child_name ?: throw Util.missingProperty("child_name", "child_name", reader),
            child_id,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: QuickPairRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("child_name")
        stringAdapter.toJson(writer, value.child_name)
        writer.name("child_id")
        // A null child_id goes through the nullable adapter, so the writer's null-serialization
        // setting decides whether the key appears.
        nullableIntAdapter.toJson(writer, value.child_id)
        writer.endObject()
    }
}
