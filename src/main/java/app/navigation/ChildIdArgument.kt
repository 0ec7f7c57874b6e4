package app.navigation

/** The child a screen shows: its "childId" route argument, else the selected device's id, else 0. */
fun resolveChildId(argument: Int?, selectedId: Int?): Int = argument ?: selectedId ?: 0
