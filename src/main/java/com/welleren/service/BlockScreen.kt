package com.welleren.service

/**
 * Content of a block screen: its texts and which actions it offers.
 */
internal data class BlockScreen(
    val textRes: Int,
    val textArgs: List<Any> = emptyList(),
    val tierRes: Int?,
    val canRequestUnblock: Boolean,
    val canRequestTime: Boolean,
    val showOpenApp: Boolean,
    val canBuyServiceTime: Boolean = false,
    val titleRes: Int,
)
