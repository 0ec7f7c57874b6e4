package com.welleren.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter of [Rule], which Moshi looks up by name for its @JsonClass(generateAdapter = true).
 * id and rule_type are required; an absent property takes its declared default, and a JSON null
 * for a non-null property fails.
 */
internal class RuleJsonAdapter(moshi: Moshi) : JsonAdapter<Rule>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "rule_type", "config", "enabled", "priority", "blocking_message", "device_id",
        "target_user_id", "organization_id", "created_at", "updated_at", "snoozed_until",
        "exempt_device_ids", "exempt_apps", "active_window",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "device_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rule_type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    private val configAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "config")
    private val intListAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "exempt_device_ids")
    private val exemptionListAdapter: JsonAdapter<List<RuleAppExemption>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RuleAppExemption::class.java), emptySet(), "exempt_apps")
    private val windowAdapter: JsonAdapter<RuleActiveWindow?> = moshi.adapter(RuleActiveWindow::class.java, emptySet(), "active_window")

    override fun fromJson(reader: JsonReader): Rule {
        var id: Int? = null
        var name: String? = null
        var ruleType: String? = null
        var config: Map<String, Any>? = null
        var enabled: Boolean? = null
        var priority: Int? = null
        var blockingMessage: String? = null
        var deviceId: Int? = null
        var targetUserId: Int? = null
        var organizationId: Int? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var snoozedUntil: String? = null
        var exemptDeviceIds: List<Int>? = null
        var exemptApps: List<RuleAppExemption>? = null
        var activeWindow: RuleActiveWindow? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> ruleType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rule_type", "rule_type", reader)
                3 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                4 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                5 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                6 -> blockingMessage = nullableStringAdapter.fromJson(reader)
                7 -> deviceId = nullableIntAdapter.fromJson(reader)
                8 -> targetUserId = nullableIntAdapter.fromJson(reader)
                9 -> organizationId = nullableIntAdapter.fromJson(reader)
                10 -> createdAt = nullableStringAdapter.fromJson(reader)
                11 -> updatedAt = nullableStringAdapter.fromJson(reader)
                12 -> snoozedUntil = nullableStringAdapter.fromJson(reader)
                13 -> exemptDeviceIds = intListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("exempt_device_ids", "exempt_device_ids", reader)
                14 -> exemptApps = exemptionListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("exempt_apps", "exempt_apps", reader)
                15 -> activeWindow = windowAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Rule(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            rule_type = ruleType ?: throw Util.missingProperty("rule_type", "rule_type", reader),
            config = config ?: emptyMap(),
            enabled = enabled ?: true,
            priority = priority ?: 0,
            blocking_message = blockingMessage,
            device_id = deviceId,
            target_user_id = targetUserId,
            organization_id = organizationId,
            created_at = createdAt,
            updated_at = updatedAt,
            snoozed_until = snoozedUntil,
            exempt_device_ids = exemptDeviceIds ?: emptyList(),
            exempt_apps = exemptApps ?: emptyList(),
            active_window = activeWindow,
        )
    }

    override fun toJson(writer: JsonWriter, value: Rule?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("name"); nullableStringAdapter.toJson(writer, value.name)
        writer.name("rule_type"); stringAdapter.toJson(writer, value.rule_type)
        writer.name("config"); configAdapter.toJson(writer, value.config)
        writer.name("enabled"); booleanAdapter.toJson(writer, value.enabled)
        writer.name("priority"); intAdapter.toJson(writer, value.priority)
        writer.name("blocking_message"); nullableStringAdapter.toJson(writer, value.blocking_message)
        writer.name("device_id"); nullableIntAdapter.toJson(writer, value.device_id)
        writer.name("target_user_id"); nullableIntAdapter.toJson(writer, value.target_user_id)
        writer.name("organization_id"); nullableIntAdapter.toJson(writer, value.organization_id)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.created_at)
        writer.name("updated_at"); nullableStringAdapter.toJson(writer, value.updated_at)
        writer.name("snoozed_until"); nullableStringAdapter.toJson(writer, value.snoozed_until)
        writer.name("exempt_device_ids"); intListAdapter.toJson(writer, value.exempt_device_ids)
        writer.name("exempt_apps"); exemptionListAdapter.toJson(writer, value.exempt_apps)
        writer.name("active_window"); windowAdapter.toJson(writer, value.active_window)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Rule)"
}
