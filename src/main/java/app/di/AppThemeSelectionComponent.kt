package app.di

interface AppThemeSelectionComponentInterface

/**
 * The theme chosen for the app. Nothing reads it yet.
 */
class AppThemeSelectionComponent : AppThemeSelectionComponentInterface
