package app.dashboard2

import com.welleren.data.api.CoinsApi

/** The API the child detail view model is handed: its coin grants go through CoinsApi. */
typealias ChildApi = CoinsApi
