package app.prompts

/** The family list's first-run prompt: the overview list's first-child prompt. */
typealias CallbackContentLambda = onboarding.FirstChildContent
