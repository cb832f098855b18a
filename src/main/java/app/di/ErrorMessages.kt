package app.di

/**
 * The error messages of the OK card pull, over the component factory. Nothing reads them yet.
 */
class ErrorMessages(factory: AppComponentFactory)
