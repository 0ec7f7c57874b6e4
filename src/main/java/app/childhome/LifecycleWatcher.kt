package app.childhome

import androidx.lifecycle.LifecycleEventObserver

/** A lifecycle observer a screen adds in a DisposableEffect; CleanupHandle removes it again. */
interface LifecycleWatcher : LifecycleEventObserver
