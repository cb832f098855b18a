package app.dialog

/**
 * The navigation controller of a popover card stack, under the name its step view models and the
 * dialog metadata use.
 */
typealias DaldaTraNavigation = NavigationController
