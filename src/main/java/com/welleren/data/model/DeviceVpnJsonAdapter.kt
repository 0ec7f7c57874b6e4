/*
 * Converts DeviceVpn to and from JSON objects with Moshi. fields are read into local variables
 * while a mask records which keys appeared. The object is then built directly or through the
 * cached default-argument constructor, and toJson writes all five keys.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceVpnJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceVpn>() {
  /**
   * selectName returns 0 to 4 in this order, matching the when branches; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "app_name", "routes_all",
      "ip_hidden", "stale")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "active")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "app_name")

  /**
   * Uses the boxed Boolean type, so routes_all and ip_hidden keep a JSON null as null, unlike
   * active and stale, which go through booleanAdapter and throw on null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "routes_all")

  @Volatile
  private var constructorRef: Constructor<DeviceVpn>? = null

  override fun fromJson(reader: JsonReader): DeviceVpn {
    var active: Boolean? = false
    var appName: String? = null
    var routesAll: Boolean? = null
    var ipHidden: Boolean? = null
    var stale: Boolean? = false
    // A cleared bit marks a property with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          active = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("active", "active", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          appName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          routesAll = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          ipHidden = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          stale = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stale", "stale",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All properties were present: call the primary constructor directly.
    if (mask0 == -32) {
      return DeviceVpn(
          active = active as Boolean,
          app_name = appName,
          routes_all = routesAll,
          ip_hidden = ipHidden,
          stale = stale as Boolean
      )
    }
    // Looked up once and cached in the volatile field. An empty JSON object leaves mask0 at -1, so
    // every parameter takes its declared default: inactive, no app name, both nullable flags null,
    // not stale.
    val localConstructor: Constructor<DeviceVpn> = this.constructorRef
        ?: DeviceVpn::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        active,
        appName,
        routesAll,
        ipHidden,
        stale,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceVpn?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.name("app_name")
    nullableStringAdapter.toJson(writer, value.app_name)
    writer.name("routes_all")
    // For null values, the key appears only when the writer serializes nulls.
    nullableBooleanAdapter.toJson(writer, value.routes_all)
    writer.name("ip_hidden")
    nullableBooleanAdapter.toJson(writer, value.ip_hidden)
    writer.name("stale")
    booleanAdapter.toJson(writer, value.stale)
    writer.endObject()
  }

  /**
   * Capacity 31 is 21 prefix characters, 9 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DeviceVpn").append(')') }
}
