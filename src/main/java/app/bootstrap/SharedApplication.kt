package app.bootstrap

/**
 * The application-wide state under the name its readers use (context, currentActivity).
 */
typealias SharedApplication = AppState
