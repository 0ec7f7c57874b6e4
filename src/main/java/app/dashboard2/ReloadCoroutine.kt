package app.dashboard2

// The cache is only asked for when a person is selected.
internal suspend fun reload(owner: ActivityHistoryViewModel, childId: Int, days: Int, askForCache: Boolean) {
    val personId = owner.selectedPersonId
    // With no selected person, the cache is never requested, whatever askForCache says.
    owner.fetchActivity(childId, personId, days, askForCache && personId != null)
}
