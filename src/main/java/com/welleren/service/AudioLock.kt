package com.welleren.service

import android.content.Context
import android.media.AudioManager
import android.util.Log

/** Holds the media audio muted while a block or break is on screen, and gives it back afterwards. */
class AudioLock(context: Context) {
    private val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Volatile var held: Boolean = false
        private set

    @Synchronized
    fun setLocked(reason: String, locked: Boolean) {
        if (locked == held) return
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, if (locked) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE, 0)
        held = locked
        Log.i("WelleRen.AudioLock", "action=lock_audio outcome=${if (locked) "held" else "released"} reason=$reason")
    }
}
