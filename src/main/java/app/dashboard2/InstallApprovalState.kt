package app.dashboard2

/** The install-approval mode of the child's subaccount; null until known. */
data class InstallApprovalState(
    val mode: String? = null,
    val childSubaccountUserId: Int? = null,
    val error: String? = null,
)
