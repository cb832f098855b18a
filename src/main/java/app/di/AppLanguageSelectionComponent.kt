package app.di

interface AppLanguageSelectionComponentInterface

/**
 * The language chosen for the app. Nothing reads it yet.
 */
class AppLanguageSelectionComponent : AppLanguageSelectionComponentInterface
