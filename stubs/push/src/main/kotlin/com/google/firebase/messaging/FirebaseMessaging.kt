// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which can't run
// here: it needs Google's push servers and the Firebase project of the product. It issues this app
// process a push token, with only the members the app calls.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val issued: String = "standin-" + UUID.randomUUID()

    /** The push token of this installation, already available. */
    val token: Task<String> get() = Tasks.forResult(issued)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
