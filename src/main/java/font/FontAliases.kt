package font

// The text font types under short names: androidx.compose.ui.text.font.FontFamily and FontWeight.
typealias FontFamily = androidx.compose.ui.text.font.FontFamily
typealias FontWeight = androidx.compose.ui.text.font.FontWeight
