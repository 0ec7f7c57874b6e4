package app.dashboard2

/** What the child summary screen shows: video summary, YouTube history and social apps. */
data class ChildSummaryState(
    val summary: List<Map<String, Any?>> = emptyList(),
    val youtube: List<YoutubeItem> = emptyList(),
    val social: List<SocialItem> = emptyList(),
    val selectedTab: Int = 0,
    val isLoading: Boolean = true,
    val missingDevice: Boolean = false,
    val error: String? = null,
    val zoneInfo: NamedZone? = null,
)
