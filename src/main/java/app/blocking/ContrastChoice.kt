package app.blocking

/** An app's colour and the text colour that reads on it (packed ARGB, as AppColorCatalog picks them). */
data class ContrastChoice(val color: Long, val onColor: Long)
