package app.focus

import com.welleren.data.model.PartnerDto
import com.welleren.data.model.PartnerInviteDto

/**
 * UI state for the self-mode "Partners" box.
 */
data class SelfPartnersState(
    val partners: List<PartnerDto>,
    val loading: Boolean,
    val loadFailed: Boolean,
    val busy: Boolean,
    val created: PartnerInviteDto?,
    val error: String?,
)
