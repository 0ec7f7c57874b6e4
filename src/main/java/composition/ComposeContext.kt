package composition

// androidx.compose.runtime.Composer / ComposerImpl under another name: the same adapter as
// y0.m_2 / y0.p_2 (see runtime/Composer.kt).
typealias ComposeContext = y0.m_2
typealias ComposeContextImpl = y0.p_2
