package com.welleren.data.model

data class SelfRuleCreateRequest(
    val device_id: Int,
    val rule_type: String,
    val config: Map<String, Any>,
)
