package com.welleren.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/** The midnight alarm: clears yesterday's usage counters and arms the next one. */
class DayRolloverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val rolled = RuleCache.rolloverDayIfNeeded()
        ServiceBootstrap.rearmDayRollover(context)
        Log.i("WelleRen.DayRollover", "action=day_rollover outcome=${if (rolled) "rolled" else "same_day"}")
    }

    companion object {
        const val ACTION = "com.welleren.action.DAY_ROLLOVER"
    }
}
