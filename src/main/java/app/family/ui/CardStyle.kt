package app.family.ui

/** How a card of the family screens is drawn: flat in its list, or as a card of its own. */
enum class CardStyle { PLAIN, CARD }
