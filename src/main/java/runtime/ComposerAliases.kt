package runtime

// The composer under its runtime names (androidx.compose.runtime.Composer / ComposerImpl): one
// and the same adapter as y0.m_2 / y0.p_2, so that every decompiled lambda, whichever name it
// uses, takes the composer the others hand it.
typealias Composer = y0.m_2
typealias ComposerImpl = y0.p_2
