package com.welleren.service

/**
 * Coroutine body that fetches an offer through [IncomingCallActivity.fetchOffer].
 */
suspend fun fetchOfferCoroutine(activity: IncomingCallActivity, offerId: String, scanResultId: String) =
    activity.fetchOffer(offerId, scanResultId)
