package styles

/** How a list item is drawn: flat, or as a card of its own. No line tells its values: written plainly. */
enum class ItemStyle { PLAIN, CARD }
