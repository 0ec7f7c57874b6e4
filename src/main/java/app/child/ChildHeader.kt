package app.child

/** The header of a child's page: the name shown in its title. */
data class ChildHeader(val name: String)
