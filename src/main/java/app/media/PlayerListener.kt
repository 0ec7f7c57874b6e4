package app.media

import androidx.media3.common.Player

/** A listener added to an ExoPlayer; CleanupHandle removes it before releasing the player. */
interface PlayerListener : Player.Listener
