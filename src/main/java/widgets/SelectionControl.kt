package widgets

/** The control a selectable row shows: a radio button (one of many) or a check box. */
enum class SelectionControl { RADIO, CHECKBOX }
