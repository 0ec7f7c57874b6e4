/*
 * Converts DeviceUpdateStatusDto to and from JSON objects with Moshi. fromJson reads keys in any
 * order into local variables and records in a bit mask which defaulted properties appeared. It
 * then builds the object through the primary constructor when all of them appeared, or otherwise
 * through a cached default-argument constructor that fills in the absent ones. toJson writes all
 * nine keys in declaration order, and the cached constructor is the only state kept between calls.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceUpdateStatusDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceUpdateStatusDto>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * device_id through 8 for can_force, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_id",
      "installed_version_code", "installed_version_name", "published_version_code",
      "published_version_name", "is_device_owner", "app_flavor", "update_available", "can_force")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "device_id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "installed_version_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "installed_version_name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "is_device_owner")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; two threads that
   * race may both look it up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceUpdateStatusDto>? = null

  override fun fromJson(reader: JsonReader): DeviceUpdateStatusDto {
    var deviceId: Int? = null
    var installedVersionCode: Int? = null
    var installedVersionName: String? = null
    var publishedVersionCode: Int? = null
    var publishedVersionName: String? = null
    var isDeviceOwner: Boolean? = false
    var appFlavor: String? = null
    var updateAvailable: Boolean? = false
    var canForce: Boolean? = false
    // A cleared bit marks a property with a default value that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // device_id is required both ways: a JSON null throws here, and a missing key throws
        // missingProperty after the loop.
        0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_id",
            "device_id", reader)
        1 -> {
          // An explicit JSON null still clears the bit, so null is passed on rather than the
          // default, which here is also null.
          installedVersionCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          installedVersionName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          publishedVersionCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          publishedVersionName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // A JSON null for any of the three booleans throws instead of falling back to false, so
          // the later casts to Boolean cannot fail.
          isDeviceOwner = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_device_owner", "is_device_owner", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          appFlavor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          updateAvailable = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("update_available", "update_available", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          canForce = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_force",
              "can_force", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present: call the primary constructor directly.
    if (mask0 == -511) {
      return DeviceUpdateStatusDto(
          device_id = deviceId ?: throw Util.missingProperty("device_id", "device_id", reader),
          installed_version_code = installedVersionCode,
          installed_version_name = installedVersionName,
          published_version_code = publishedVersionCode,
          published_version_name = publishedVersionName,
          is_device_owner = isDeviceOwner as Boolean,
          app_flavor = appFlavor,
          update_available = updateAvailable as Boolean,
          can_force = canForce as Boolean
      )
    }
    // The signature is the primary parameters followed by an Int mask and a marker, and Kotlin
    // uses the default for each parameter whose mask bit is set. For example, JSON holding only
    // device_id leaves mask0 at -1, so all eight other values come from their defaults.
    val localConstructor: Constructor<DeviceUpdateStatusDto> = this.constructorRef
        ?: DeviceUpdateStatusDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        deviceId ?: throw Util.missingProperty("device_id", "device_id", reader),
        installedVersionCode,
        installedVersionName,
        publishedVersionCode,
        publishedVersionName,
        isDeviceOwner,
        appFlavor,
        updateAvailable,
        canForce,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceUpdateStatusDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_id")
    intAdapter.toJson(writer, value.device_id)
    // For null values, whether this key appears in the output depends on the writer's
    // serializeNulls setting.
    writer.name("installed_version_code")
    nullableIntAdapter.toJson(writer, value.installed_version_code)
    writer.name("installed_version_name")
    nullableStringAdapter.toJson(writer, value.installed_version_name)
    writer.name("published_version_code")
    nullableIntAdapter.toJson(writer, value.published_version_code)
    writer.name("published_version_name")
    nullableStringAdapter.toJson(writer, value.published_version_name)
    writer.name("is_device_owner")
    booleanAdapter.toJson(writer, value.is_device_owner)
    writer.name("app_flavor")
    nullableStringAdapter.toJson(writer, value.app_flavor)
    writer.name("update_available")
    booleanAdapter.toJson(writer, value.update_available)
    writer.name("can_force")
    booleanAdapter.toJson(writer, value.can_force)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DeviceUpdateStatusDto").append(')') }
}
