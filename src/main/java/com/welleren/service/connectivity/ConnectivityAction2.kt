package com.welleren.service.connectivity

/** The outcome of a connectivity action, reported under [key]. */
class ConnectivityAction2(val key: String)
