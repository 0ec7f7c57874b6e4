/*
 * A ContentItem holding a video's id and url, which toString prints.
 */
package com.welleren.service

data class VideoItem(
    val id: String,
    val url: String,
) : ContentItem() {
    override fun toString(): String = "Video(id=$id, url=$url)"
}
