package item

/** The kind of [Item] that Item.addItem does not take. */
interface ItemSubtype : Item
