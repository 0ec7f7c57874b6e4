package app.watch

import androidx.lifecycle.LifecycleEventObserver

/** A lifecycle observer that watches a screen's state; CleanupHandle removes it again. */
interface StateObserver : LifecycleEventObserver
