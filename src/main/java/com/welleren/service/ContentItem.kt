package com.welleren.service

/** An item of media content the device reports (VideoItem is one). */
abstract class ContentItem
