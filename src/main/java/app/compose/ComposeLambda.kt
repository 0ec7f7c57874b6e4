package app.compose

// androidx.compose.runtime.internal.ComposableLambdaImpl under another name: the same composable
// lambda adapter as G0.c_2 (block, tracked, key).
typealias ComposeLambda = G0.c_2
