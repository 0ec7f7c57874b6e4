package app.nav

/** Routes whose opening is reported to the session (ParentSessionCollector, EventHandler kind 4). */
object Routes {
    // Which routes are tracked no line tells; these are the signed-in homes SessionStore.homeRoute gives.
    val tracked: Set<String> = setOf("parent_dashboard", "self_dashboard", "employee_home", "child_home")
}
