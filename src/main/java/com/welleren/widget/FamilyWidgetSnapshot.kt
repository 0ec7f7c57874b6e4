/*
 * Holds one fetched family widget state: the fetch time in milliseconds, the child list and an
 * optional pending count.
 */
package com.welleren.widget

import com.welleren.data.api.FamilyChildDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyWidgetSnapshot(
    val fetchedAtMs: Long,
    val children: List<FamilyChildDto>,
    val pending: Int?,
)
