package com.welleren.service

/** Why the rule cache blocks a package or host: the text to show and what the block screen needs. */
data class BlockResult(
    val message: String,
    val type: BlockType,
    val isAllowedDomain: Boolean = false,
    val pendingApproval: Boolean = false,
    val self_blocking: Boolean = false,
    val lockTier: String? = null,
    val block_rule_id: Int? = null,
    val rule_id: Int? = null,
    val detail: String? = null,
    val isDevice: Boolean = false,
    val limit: Int? = null,
    val used: Int? = null,
    val matchedDomain: String? = null,
    val page: String? = null,
    val serviceName: String? = null,
) {
    /** The kind of block, under the name the block screen reads. */
    val reason: BlockType get() = type
}
