package com.welleren.service

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The device sync. For now only the keys under which it keeps the credentials in the credential
 * DataStore (app.keystore.KeyStoreHelper); pairing writes "api_key" there.
 */
class SyncWorker {
    companion object {
        val KEY_API_KEY = stringPreferencesKey("api_key")
        val KEY_DEVICE_ID = stringPreferencesKey("device_id")
    }
}
