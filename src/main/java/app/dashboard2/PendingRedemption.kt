package app.dashboard2

/** A coin redemption waiting for a parent's decision, with the name of the member who asked. */
data class PendingRedemption(
    val id: Int,
    val memberName: String,
    val coins: Int,
    val minutes: Int,
    val at: String,
)

/** The member whose redemptions are fetched. */
data class MemberInfo(val userId: Int, val name: String)
