package app.calllog

/** The class the ClassCastHandler checks are bound to. */
class RadioState
