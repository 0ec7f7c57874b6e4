package app.dashboard2

/** How a team fares, as its chip shows it. */
enum class ChipType { GREEN, AMBER, RED }
