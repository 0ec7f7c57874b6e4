package model

/** The state of an action whose label a status row shows (app.device.ui.OnboardingComposable kind 2). */
enum class ActionStatus { IDLE, RUNNING, DONE, FAILED }
