package app.call.ui

/** Why full-screen call notices may not show: a MIUI permission, or no full-screen intent allowed. */
enum class RomType { Miui, FullScreen }
