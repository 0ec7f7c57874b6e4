package com.welleren.service

/** A keyword the accessibility service looks for in screen text. */
data class ContentMatch(val keyword: String)
