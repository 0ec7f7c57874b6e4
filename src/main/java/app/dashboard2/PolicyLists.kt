package app.dashboard2

/** An app of a rule: its package and the name shown for it. */
data class AppEntry(val packageName: String, val displayName: String, val id: Int? = null)

/** The app and category lists of a rule, as RuleMaps reads and writes them. */
data class PolicyLists(val apps: List<AppEntry>, val categories: List<String>)

/** The name lookup RuleMaps uses when the caller gives none: no name, so the saved one or the package shows. */
object DefaultNameLookup : (String) -> String? {
    override fun invoke(packageName: String): String? = null
}
