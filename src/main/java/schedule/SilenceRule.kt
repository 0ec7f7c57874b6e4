package schedule

import app.rules.RuleEntity
import com.welleren.service.RuleCache

/**
 * A radio-silence rule is a cached rule (RuleCache.rules holds them): the names the silence code
 * reads, over RuleEntity's fields.
 */
typealias SilenceRule = RuleEntity

/** Rules of type radio_silence silence the network through the silence VPN. */
val RuleEntity.usesVpn: Boolean get() = ruleType == "radio_silence"

/** The rule turns the radios off (network "off"); otherwise calls keep working. */
val RuleEntity.radiosOff: Boolean get() = configNetwork == "off"
val RuleEntity.mode: String? get() = configMode
val RuleEntity.airplaneReminder: Boolean get() = configAirplaneReminder
val RuleEntity.days: List<String>? get() = configDays
val RuleEntity.validUntilMs: Long? get() = configExpiresAtMs
val RuleEntity.expiresAtMs: Long? get() = configExpiresAtMs
val RuleEntity.startMinute: Int? get() = RuleCache.parseMinutes(configStartTime)
val RuleEntity.endMinute: Int? get() = RuleCache.parseMinutes(configEndTime)

/** A silence rule with a start and an end time. */
fun RuleEntity.hasSchedule(): Boolean = usesVpn && startMinute != null && endMinute != null
