package app.family.ui2

/** What a family row says about a child right now: the app in use ([Live]) or when last seen ([LastSeen]). */
sealed interface FamilyStatus
