package app.focus

// ── LocalApp ───────────────────────────────────────────────────────────────
/**
 * App instalada local: `label` es la etiqueta visible y `pkg` el nombre de paquete.
 */
data class LocalApp(val label: String, val pkg: String)
