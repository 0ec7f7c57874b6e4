package app.dashboard2

import com.welleren.R
import com.welleren.data.api.CoinBalanceDto
import com.welleren.data.api.CoinConfigDto
import com.welleren.data.api.CoinEventDto
import com.welleren.data.api.TransferAuditDto

/** A child the coins screen can show and grant to. */
data class CoinChild(val id: Int, val name: String)

/** The amounts a parent may grant at once. */
val GrantAmountRange: IntRange = 1..1000

/** The parent's coins screen: the children, the selected one's balance and ledger, the grant dialog. */
data class UiState(
    val children: List<CoinChild> = emptyList(),
    val selectedChildId: Int? = null,
    val balance: CoinBalanceDto? = null,
    val events: List<CoinEventDto> = emptyList(),
    val loading: Boolean = false,
    val loadFailed: Boolean = false,
    val permissions: PermissionSet = PermissionSet(null),
    val message: String? = null,
    val grantTarget: CoinChild? = null,
    val granting: Boolean = false,
    val busyIds: Set<Long> = emptySet(),
)

/** The coin transfers a parent sees, and who is looking ([userId]). */
data class TransfersState(val requests: List<TransferAuditDto> = emptyList(), val userId: Int = 0, val message: String? = null)

/** The number fields of the coin settings; each must be a whole number of zero or more. */
enum class ConfigKey(val field: String) {
    RATE("rate"), DAILY_CAP("daily_cap"), BEDTIME_CUSHION("bedtime_cushion"),
    TRANSFERS_MAX_PER_DAY("transfers_max_per_day"), TRANSFERS_MAX_AMOUNT("transfers_max_amount"), TRANSFERS_MAX_TOTAL("transfers_max_total"),
    COOLDOWN_THRESHOLD("cooldown_threshold"), COOLDOWN_HOURS("cooldown_hours");

    val errorRes: Int get() = R.string.coins_cfg_invalid_number
}

/** The coin settings being edited: switches, and the number fields as typed. */
data class CoinDraft(
    val enabled: Boolean,
    val redeemEnabled: Boolean,
    val transfersEnabled: Boolean,
    val transferApproval: String,
    val values: Map<ConfigKey, String>,
) {
    fun invalidFields(): Set<ConfigKey> = values.filterValues { v -> v.trim().toIntOrNull()?.let { it < 0 } ?: true }.keys

    /** The fields that differ from [original], by their server names. */
    fun changes(original: CoinConfigDto): Map<String, Any?> {
        val saved = mapOf(ConfigKey.RATE to original.rate, ConfigKey.DAILY_CAP to original.daily_cap, ConfigKey.BEDTIME_CUSHION to original.bedtime_cushion,
            ConfigKey.TRANSFERS_MAX_PER_DAY to original.transfers_max_per_day, ConfigKey.TRANSFERS_MAX_AMOUNT to original.transfers_max_amount,
            ConfigKey.TRANSFERS_MAX_TOTAL to original.transfers_max_total, ConfigKey.COOLDOWN_THRESHOLD to original.cooldown_threshold,
            ConfigKey.COOLDOWN_HOURS to original.cooldown_hours)
        val out = LinkedHashMap<String, Any?>()
        if (enabled != original.enabled) out["enabled"] = enabled
        if (redeemEnabled != original.redeem_enabled) out["redeem_enabled"] = redeemEnabled
        if (transfersEnabled != original.transfers_enabled) out["transfers_enabled"] = transfersEnabled
        if (transferApproval != original.transfer_approval) out["transfer_approval"] = transferApproval
        for ((key, text) in values) {
            val n = text.trim().toIntOrNull() ?: continue
            if (n != saved[key]) out[key.field] = n
        }
        return out
    }
}
