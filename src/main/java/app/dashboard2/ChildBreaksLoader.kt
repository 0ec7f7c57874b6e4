package app.dashboard2

/** Loads the breaks of the selected child when reports may be viewed; empty on any failure. */
class ChildBreaksLoader(
    private val permissions: PermissionSet,
    private val childId: Int?,
    private val repository: ParentDashboardViewModel,
    private val date: String
){
    /**
     * Empty without view_reports, with no selected child, or when the breaks request throws.
     */
    suspend operator fun invoke(): List<*> = if (!permissions.has("view_reports")) emptyList<Any>() else childId?.let { id ->
        runCatching { repository.childBreaksApi.breaks(date, id, 7).breaks }.getOrNull()
    } ?: emptyList<Any>()
}
