package com.welleren.data.model

/** An app a rule does not apply to. */
data class RuleAppExemption(
    val package_name: String,
)
