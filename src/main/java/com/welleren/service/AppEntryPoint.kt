package com.welleren.service

import dagger.Lazy

/** What the receivers that Hilt doesn't inject read from the application's component. */
interface AppEntryPoint {
    val tamperReporter: Lazy<TamperReporter>
}
