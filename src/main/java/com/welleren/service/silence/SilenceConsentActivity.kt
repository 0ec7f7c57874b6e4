package com.welleren.service.silence

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import app.mineza.MineZaController
import app.mineza.MineZaUtil
import app.mineza.SilenceNotifier

/** Asks the system for the VPN consent the silence VPN needs, then reconciles. */
class SilenceConsentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prepare = runCatching { VpnService.prepare(this) }.getOrNull()
        if (prepare == null) done() else if (savedInstanceState == null) startActivityForResult(prepare, REQUEST_CONSENT)
    }

    @Deprecated("Activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CONSENT) done()
    }

    private fun done() {
        if (MineZaUtil.isVpnConsentGranted(this)) {
            SilenceNotifier.instance.cancelNotification(this, SilenceNotifier.NOTIFY_ID_CONSENT)
            MineZaController.reconcileAsync(this, "consent") {}
        }
        finish()
    }

    companion object {
        const val REQUEST_CONSENT = 20968
    }
}
