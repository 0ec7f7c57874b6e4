package item

/**
 * An element that Item.addItem (app/calllog/DeviceTimeUtils.kt) flattens into a list: a wrapper
 * adds its inner value, any other item is added inside an ItemLeaf.
 */
interface Item
