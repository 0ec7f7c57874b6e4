package app.childhome

import androidx.compose.ui.graphics.Color

/** What a child home card shows: a title and an optional line under it. */
data class ChildHomeCardData(val title: String, val subtitle: String? = null)

/** A child home card's colours: its background and its text. */
data class ChildHomeCardColors(val container: Color, val content: Color)
