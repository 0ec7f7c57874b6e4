package app.family.ui

/** How an option chip marks its choice: the same RADIO / CHECKBOX choice a selectable row has. */
typealias ChipStyle = widgets.SelectionControl
