package com.welleren.service

import android.content.Context

/** Asks whether radio silence holds, with the [context] its preferences are read through. */
class MineZaGate(val context: Context)
