package app.reports

// The formats a report can be exported in; which ones there are is told by no line.
enum class ReportFormat { PDF, CSV }
