package app.accident

import app.ralrelia.AuthRepository
import com.welleren.data.api.AccidentApi

class AccidentRepository(
    internal val api: AccidentApi,
    internal val authRepository: AuthRepository,
)
