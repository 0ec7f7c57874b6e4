package app.ralrelia

/** The signed-in account has no organization id stored. */
class NoOrganizationException : IllegalStateException("no organization")
