package com.welleren.service

import app.di.ErrorLogger
import kotlin.coroutines.Continuation

/**
 * Written in its plainest form from its resume frame (SourceStepContinuation keeps a code and a
 * text): what a capture is and where its failure was sent is told by no line, so the failure is
 * logged. The continuation stands between the two values as the frame calls it.
 */
class PlayCaptureReporter {
    @Suppress("UNUSED_PARAMETER")
    fun reportCaptureFailure(code: Int, continuation: Continuation<Any?>, detail: String?): Any? {
        ErrorLogger.log("action=capture_report outcome=failed code=$code detail=", detail, "WelleRen.Capture")
        return Unit
    }
}
