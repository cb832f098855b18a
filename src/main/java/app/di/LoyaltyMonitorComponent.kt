/*
 * LoyaltyMonitorComponent takes a serialization store, service factory, wrapper and error handler
 * as plain constructor parameters and keeps none of them as properties.
 */
package app.di

import app.data.LocationMessagesStore
import app.errorhandling.ErrorHandler
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.ServiceFactory

interface LoyaltyMonitorComponentInterface

/**
 * Follows the user's loyalty status. Nothing reads it yet.
 */
class LoyaltyMonitorComponent(
    settingsCache: LocationMessagesStore,
    serviceFactory: ServiceFactory,
    wrapper: OkWrapper,
    errorHandler: ErrorHandler
) : LoyaltyMonitorComponentInterface
