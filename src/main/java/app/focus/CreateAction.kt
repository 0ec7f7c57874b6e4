package app.focus

/** Setup action that creates a commitment from [draft]. */
data class Create(val draft: CommitmentDraft) : SetupAction()
