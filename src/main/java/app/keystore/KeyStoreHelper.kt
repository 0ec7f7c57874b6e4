package app.keystore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.credentialStore: DataStore<Preferences> by preferencesDataStore(name = "welleren_credentials")

/**
 * The preferences DataStore that pairing writes the api key and device ids to and the child home
 * reads them back from (both take it as a DataStore<Preferences>).
 */
class KeyStoreHelper(context: Context) : DataStore<Preferences> by context.applicationContext.credentialStore
