package app.dashboard

/** The app's mode, one for each motif (OSA, VELIN, HRISTE: play). */
enum class AppMode { OSA, VELIN, PLAY }
