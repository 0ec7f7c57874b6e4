/*
 * Pairs a mark item with its horizontal position as a double.
 */
package app.family

data class Placed(val x: Double, val item: MarkItem)
