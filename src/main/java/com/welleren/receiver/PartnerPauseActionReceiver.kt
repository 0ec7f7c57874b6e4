package com.welleren.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welleren.MainActivity

// What the notice's action does is told by no line: written plainly as opening the pause it names.
/** The partner-pause notice's action: MainActivity opens on the pause the intent names (EXTRA_PARTNER_PAUSE_ID). */
class PartnerPauseActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val open = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra(MainActivity.EXTRA_PARTNER_PAUSE_ID, intent.getIntExtra(MainActivity.EXTRA_PARTNER_PAUSE_ID, -1))
        context.startActivity(open)
    }

    companion object {
        /** The intent the notice's action sends here. */
        fun create(context: Context): Intent = Intent(context, PartnerPauseActionReceiver::class.java)
    }
}
