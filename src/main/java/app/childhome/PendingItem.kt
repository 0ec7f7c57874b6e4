package app.childhome

/** An item waiting in the child's inbox, possibly a voice message, with the time it arrived. */
data class PendingItem(val id: Int, val date: String, val voiceUrl: String? = null)
