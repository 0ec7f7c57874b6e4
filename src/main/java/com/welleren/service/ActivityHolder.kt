package com.welleren.service

import androidx.fragment.app.FragmentActivity

/** The activity a biometric prompt is bound to (SecurityScreens.BiometricGate). */
class ActivityHolder(val activity: FragmentActivity)
