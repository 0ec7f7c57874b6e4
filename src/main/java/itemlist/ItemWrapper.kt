package itemlist

import item.Item

/** An [Item] that stands for [value]; Item.addItem adds the value itself. */
class ItemWrapper(val value: Any?) : Item
