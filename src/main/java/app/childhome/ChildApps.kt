package app.childhome

/** The child's apps page is AppRulesViewModel (the rules of this device and the requests to lift them). */
typealias ChildAppsViewModel = AppRulesViewModel

/** An app on the child's apps page. */
data class ChildApp(val id: Int)

data class ChildAppsState(
    val selectedId: Int? = null,
    val showConfirm: Boolean = false,
)
