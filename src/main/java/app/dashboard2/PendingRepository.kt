package app.dashboard2

import com.welleren.data.api.RequestsApi

/** The requests awaiting a parent's answer, as PendingCountJob reads them through [api]. */
class PendingRepository(val api: RequestsApi)
