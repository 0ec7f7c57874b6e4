package app.mineza

/** The entry point MineZaController reads its providers through (the app's component implements it). */
interface MineZaEntryPoint
