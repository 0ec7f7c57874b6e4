package app.calllog

import app.biometric.ui.InstantParser
import app.dashboard2.NamedZone
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.model.Device
import item.Item
import item.ItemSubtype
import itemlist.ItemLeaf
import itemlist.ItemWrapper
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.abs

/**
 * Time zone and local-date helpers for devices and monitored children.
 */
object DeviceTimeUtils {

    /** The device's display name (user name, else device name) paired with its zone. */
    fun toNamedZone(device: Device?): NamedZone? {
        if (device == null) return null
        // A blank user_name falls back to the device name.
        val name = if (device.user_name.isBlank()) device.name else device.user_name
        return NamedZone(name, deviceZone(device))
    }

    /**
     * Resolve a zone from explicit timezone fields, tolerating null / malformed
     * input. A valid, non-blank [timezoneName] wins; otherwise a sane
     * [utcOffsetMinutes] in ±18h yields a fixed `ZoneOffset`; otherwise [fallback].
     */
    fun resolveZone(
        timezoneName: String?,
        utcOffsetMinutes: Int?,
        fallback: ZoneId,
    ): ZoneId {
        if (!timezoneName.isNullOrBlank()) {
            runCatching { ZoneId.of(timezoneName) }.getOrNull()?.let { return it }
        }
        // The range -1080..1080 minutes is ±18h, the limit `ZoneOffset` accepts, so
        // `ofTotalSeconds` cannot throw here. For example, 330 becomes +05:30.
        if (utcOffsetMinutes != null && utcOffsetMinutes in -1080..1080) {
            return ZoneOffset.ofTotalSeconds(utcOffsetMinutes * 60)
        }
        return fallback
    }

    /** [resolveZone] driven from a [Device]'s own fields. */
    fun deviceZone(
        device: Device?,
        fallback: ZoneId = ZoneId.systemDefault(),
    ): ZoneId = resolveZone(
        timezoneName = device?.timezone_name,
        utcOffsetMinutes = device?.utc_offset_minutes,
        fallback = fallback,
    )

    /**
     * Maps a fixed offset to a named zone: zero to `Etc/UTC`, whole hours to
     * `Etc/GMT±n` (sign inverted, as those ids require), anything else to [fallback].
     * Other zones are returned unchanged.
     */
    fun toEtcZone(
        zone: ZoneId?,
        fallback: ZoneId = ZoneId.systemDefault(),
    ): ZoneId? {
        if (zone is ZoneOffset) {
            val totalSeconds = zone.totalSeconds
            if (totalSeconds == 0) return ZoneId.of("Etc/UTC")
            // Offsets that are not whole hours, such as +05:30, have no Etc/GMT id.
            if (totalSeconds % 3600 != 0) return fallback
            val hours = totalSeconds / 3600
            return runCatching {
                // The sign is inverted, so an offset of +3h (10800 s) becomes "Etc/GMT-3". Etc ids
                // exist only from GMT-14 to GMT+12, so larger whole-hour offsets throw and fall
                // back.
                ZoneId.of("Etc/GMT" + (if (hours > 0) "-" else "+") + abs(hours))
            }.getOrDefault(fallback)
        }
        return zone
    }

    /** The device's current local date; see [resolveLocalDate]. */
    fun deviceLocalDate(
        device: Device?,
        now: Instant = Instant.now(),
        fallback: ZoneId = ZoneId.systemDefault(),
    ): LocalDate = resolveLocalDate(
        localTodayRaw = device?.local_today,
        timezoneName = device?.timezone_name,
        utcOffsetMinutes = device?.utc_offset_minutes,
        now = now,
        fallback = fallback,
    )

    fun hasValidZone(
        timezoneName: String?,
        utcOffsetMinutes: Int?,
    ): Boolean {
        // This mirrors the first two checks in resolveZone. True means resolveZone returns a zone
        // built from these fields and never uses its fallback.
        val validZone = !timezoneName.isNullOrBlank() &&
            runCatching { ZoneId.of(timezoneName) }.getOrNull() != null
        return validZone || (utcOffsetMinutes != null && utcOffsetMinutes in -1080..1080)
    }

    /**
     * Precedence:
     *  1. a valid zone from [timezoneName] or [utcOffsetMinutes] → `now.atZone(zone).toLocalDate()`;
     *  2. else a parsable `yyyy-MM-dd` [localTodayRaw];
     *  3. else [now] in [fallback].
     */
    fun resolveLocalDate(
        localTodayRaw: String?,
        timezoneName: String?,
        utcOffsetMinutes: Int?,
        now: Instant,
        fallback: ZoneId,
    ): LocalDate {
        // A resolvable zone beats the reported local_today, so the date follows [now]. The raw
        // string is used only when no zone can be resolved.
        if (hasValidZone(timezoneName, utcOffsetMinutes)) {
            return now.atZone(resolveZone(timezoneName, utcOffsetMinutes, fallback)).toLocalDate()
        }
        if (localTodayRaw != null) {
            // only the date part of a longer timestamp is parsed
            val fromWire = runCatching { LocalDate.parse(localTodayRaw.take(10)) }.getOrNull()
            if (fromWire != null) return fromWire
        }
        return now.atZone(fallback).toLocalDate()
    }

    /**
     * The latest local date among the monitored, non-admin devices; `null` when
     * there are none.
     */
    fun latestLocalDate(
        devices: List<Device>,
        now: Instant = Instant.now(),
        fallback: ZoneId = ZoneId.systemDefault(),
    ): LocalDate? = devices
        .filter { !it.is_admin_device && (it.user_type == null || it.user_type == "monitored") }
        .maxOfOrNull { deviceLocalDate(it, now, fallback) }

    /**
     * The child's zone from the family record when it holds a valid one,
     * otherwise from the device.
     */
    fun childZone(
        kid: FamilyChildDto?,
        device: Device?,
        fallback: ZoneId = ZoneId.systemDefault(),
    ): ZoneId {
        // The family record wins only when its fields resolve on their own. Otherwise the device's
        // fields are used, and then the fallback.
        if (kid != null && hasValidZone(kid.timezone_name, kid.utc_offset_minutes)) {
            return resolveZone(kid.timezone_name, kid.utc_offset_minutes, fallback)
        }
        return deviceZone(device, fallback)
    }

    fun formatForDevice(
        instantRaw: String?,
        zone: NamedZone?,
    ): String {
        // Without a zone, only the viewer-side timestamp is produced.
        if (zone == null) return InstantParser.formatTimestamp(instantRaw)
        return formatWithName(instantRaw, zone.zone, zone.name)
    }

    fun formatInstantString(
        instantRaw: String?,
        childZone: ZoneId,
        childName: String,
        viewerZone: ZoneId = ZoneId.systemDefault(),
        locale: Locale = Locale.getDefault(),
    ): String {
        // An unparsable or null timestamp yields "" rather than a partial string.
        val instant = InstantParser.parseInstant(instantRaw) ?: return ""
        return formatChildTime(instant, childZone, childName, viewerZone, locale)
    }

    /**
     * The child's local time in parentheses, e.g. "(Name: Tue 7:16 PM)"; the weekday
     * is shown only when the child's date differs from the viewer's. Returns ""
     * when both zones have the same offset at [instant].
     */
    fun formatChildTime(
        instant: Instant,
        childZone: ZoneId,
        childName: String,
        viewerZone: ZoneId = ZoneId.systemDefault(),
        locale: Locale = Locale.getDefault(),
    ): String {
        // Offsets are compared at [instant], not zone ids. Two different ids sharing an offset at
        // that moment yield "".
        if (!hasDifferentOffset(childZone, viewerZone, instant)) return ""

        val zdt = instant.atZone(childZone)
        val childTime = DateTimeFormatter
            .ofLocalizedTime(FormatStyle.SHORT)
            .withLocale(locale)
            .format(zdt)
        // Dates are compared in each zone, so the weekday appears only when the child is already
        // on another calendar day.
        val dayPrefix = if (zdt.toLocalDate() != instant.atZone(viewerZone).toLocalDate()) {
            "${zdt.dayOfWeek.getDisplayName(TextStyle.SHORT, locale)} "
        } else {
            ""
        }
        // A blank name drops the "Name: " part but keeps the parentheses.
        return if (childName.isBlank()) {
            "($dayPrefix$childTime)"
        } else {
            "($childName: $dayPrefix$childTime)"
        }
    }

    fun formatWithName(
        instantRaw: String?,
        childZone: ZoneId,
        childName: String,
    ): String {
        val viewer = ZoneId.systemDefault()
        val locale = Locale.getDefault()
        val primary = InstantParser.formatTimestamp(instantRaw, viewer, locale)
        val secondary = formatInstantString(instantRaw, childZone, childName, viewer, locale)
        // The child's time is appended only when its offset differs from the viewer's.
        return if (secondary.isEmpty()) primary else "$primary $secondary"
    }

    fun hasDifferentOffset(
        childZone: ZoneId,
        viewerZone: ZoneId = ZoneId.systemDefault(),
        at: Instant = Instant.now(),
    ): Boolean =
        childZone.rules.getOffset(at) != viewerZone.rules.getOffset(at)

    /**
     * The child's device with the latest `last_seen`, preferring non-Windows
     * devices; only when the child has none of those is a Windows device picked.
     * A missing `last_seen` counts as an empty string.
     */
    fun pickPrimaryDevice(childUserId: Int?, devices: List<Device>): Device? {
        if (childUserId == null) return null
        val forChild = devices.filter { it.user_id == childUserId }
        val preferred = forChild.filter { it.device_type != "windows" }
        // last_seen is compared as text, so the order matches time only when all values use the
        // same fixed format.
        val fromPreferred = preferred.maxByOrNull { it.last_seen ?: "" }
        return fromPreferred ?: forChild.maxByOrNull { it.last_seen ?: "" }
    }

}

/**
 * A wrapper contributes its inner value unwrapped. Any other item is added wrapped in an ItemLeaf.
 */
fun Item.addItem(list: kotlin.collections.ArrayList<kotlin.Any?>) {
    when (this) {
        // this kind is not supported here and always fails
        is ItemSubtype -> throw NullPointerException()
        is ItemWrapper -> list.add(value)
        else -> list.add(ItemLeaf(this))
    }
}

/**
 * A negative size raises IllegalArgumentException only when index is non-negative. A negative
 * index is always reported as an out-of-bounds index.
 */
fun checkIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) return
    val message = if (index >= 0) {
        if (size < 0) throw IllegalArgumentException("negative size: $size")
        lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkBounds(start: Int, end: Int, size: Int) {
    // In the message, an out-of-range start is reported first, then an out-of-range end, and only
    // then end < start.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    boundsMessage(end, size, "end index")
                }
            } else {
                boundsMessage(start, size, "start index")
            }
        )
    }
}

fun boundsMessage(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return lenientFormat("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) throw IllegalArgumentException("negative size: $size")
    return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}
