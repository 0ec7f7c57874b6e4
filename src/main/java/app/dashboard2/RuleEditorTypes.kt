package app.dashboard2

import app.family.DeviceKind
import com.welleren.data.model.InstalledAppDto
import com.welleren.data.model.Rule
import java.time.ZoneId

/** The rule editor, whose form is an [AppListState]. */
typealias RuleEditor = DeviceSettingsViewModel

/** The starting points a new rule can be seeded from. */
enum class RuleTemplate { BEDTIME, SCHOOL, SOCIAL, GAMING, HOMEWORK, ADULT_CONTENT }

/** An installed app picked in the rule editor. */
data class SelectedApp(val packageName: String, val appName: String)

/** Which apps a block covers, as the rule editor's scope picker hands it on (MultiLambda kind 18 reads it). */
typealias GroupSelection = app.ui.BlockScope

/** The app picked in the rule editor, as its picker hands it on. */
typealias RuleSelection = SelectedApp

/** The rules of a list, in the order shown. */
data class RuleListState(val rules: List<Rule> = emptyList())

/** A device a choice can apply to. */
data class DeviceOption(val id: Int, val kind: DeviceKind)

/** The devices' time zones; a device without a known zone has none. */
data class DeviceZones(val devices: List<DeviceZone>)

/** One device's time zone. */
data class DeviceZone(val id: Int, val zoneId: ZoneId?)

/** A device and the keys of the items it holds. */
data class DeviceInfo(val id: Int, val name: String, val itemKeys: Set<String>) {
    fun keys(): Set<String> = itemKeys
}

/** Installed apps shown under one heading. */
data class InstalledAppGroup(val key: String, val apps: List<InstalledAppDto>)

/** A group of list items, keyed for the list. */
data class ItemGroup(val key: String)

/** A saved place. */
data class PlaceEntry(val id: Int, val name: String)

/** Places shown under one heading. */
data class PlaceGroup(val id: Int, val places: List<PlaceEntry>)

/** Takes the index a user picked. */
fun interface SelectionHandler {
    fun select(index: Int)
}
