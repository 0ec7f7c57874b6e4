package com.welleren.service

import android.content.SharedPreferences

/** The device's tamper gate, one for the application (the component hands it out as uninstallMissStore). */
class TamperGate(val prefs: SharedPreferences)
