package app.family

/** A [Bar] placed at [x] with width [w]. */
data class Capsule(val bar: Bar, val x: Float, val w: Float)
