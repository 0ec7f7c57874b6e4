package app.dashboard2

/** Hands the distance between [minutes] and the current index of [repository] to h7.s7_2.d. */
internal suspend fun delayRemaining(repository: Y.D0_2, minutes: Int) {
    // The difference is negative when repository.a.i() exceeds minutes.
    h7.s7_2.d(repository, minutes - repository.a.i())
}
