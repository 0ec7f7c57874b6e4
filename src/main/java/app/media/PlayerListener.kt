package app.media

import androidx.media3.common.Player

/** The listener a screen adds to its ExoPlayer; the screen's cleanup removes it before releasing the player. */
interface PlayerListener : Player.Listener
