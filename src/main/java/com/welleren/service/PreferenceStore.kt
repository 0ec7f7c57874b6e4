package com.welleren.service

import android.content.Context

/** The media tracker's holder: the context MediaTrackerProvider looks its services up in. */
class PreferenceStore(@JvmField val context: Context)
