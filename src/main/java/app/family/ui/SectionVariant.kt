package app.family.ui

/** How a dated list section is drawn; the decisions list uses the plain one. */
enum class SectionVariant { PLAIN }
