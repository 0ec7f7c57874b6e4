package app.calllog

/** The innermost step of a ClassCastHandler check chain, with its number. */
@Suppress("ClassName")
class localStep(val number: Int)
