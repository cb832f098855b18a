package app.di

/**
 * The component factory under the name the providers read their dependencies by
 * (ComponentProvider.instance.x).
 */
typealias ComponentProvider = AppComponentFactory
