package itemlist

import item.Item

/** A list entry holding one [Item] as it is. */
class ItemLeaf(val item: Item)
