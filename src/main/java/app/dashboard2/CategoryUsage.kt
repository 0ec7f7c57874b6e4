package app.dashboard2

import androidx.compose.ui.graphics.Color

/** One usage category's time, and the colour its dot and bar are drawn in (SiteListItems case 2). */
data class CategoryUsage(val category: String, val seconds: Int, val color: Color)
