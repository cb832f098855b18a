package firebaseconfig

/**
 * A back-end environment that the app's services can be pointed at.
 */
interface ServiceConfig

/**
 * The production environment.
 */
class ProductionServiceConfig : ServiceConfig

/**
 * The environment that push notifications are sent from.
 */
class PushNotificationServiceConfig : ServiceConfig
