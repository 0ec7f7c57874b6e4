package app.biometric.ui

/** The body of an install-approval update: the child's new [mode]. */
fun installApprovalConfig(mode: String): Map<String, Any?> = mapOf("mode" to mode)
