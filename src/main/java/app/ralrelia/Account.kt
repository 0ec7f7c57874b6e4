package app.ralrelia

/** The account a child list is loaded for (ChildListLoader): its id. */
data class Account(val id: Int)
