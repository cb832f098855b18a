package app.di

/**
 * The state of the app's start. Nothing reads it yet.
 */
class AppStartupState(
    factory: AppComponentFactory
)
