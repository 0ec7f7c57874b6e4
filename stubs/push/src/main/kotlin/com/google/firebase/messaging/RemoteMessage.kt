// Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessaging.kt): one pushed
// message, its data as string pairs, with only the members the app calls.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /** The message's data pairs. */
    val data: Map<String, String>
        get() = bundle.keySet().mapNotNull { k -> bundle.getString(k)?.let { k to it } }.toMap()
}
