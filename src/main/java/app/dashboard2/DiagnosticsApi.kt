package app.dashboard2

/** Its callers only hand it on; no request of it is made. */
interface DiagnosticsApi
