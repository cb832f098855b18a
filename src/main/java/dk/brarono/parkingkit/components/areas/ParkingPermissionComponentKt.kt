/*
 * Extension helpers on ServiceConfig. They build the environment text shown in the parking warning
 * and report whether a configuration counts as the parking production environment.
 */
@file:JvmName("ParkingPermissionComponentKt")

package dk.brarono.parkingkit.components.areas

import firebaseconfig.ProductionServiceConfig
import firebaseconfig.ServiceConfig

internal fun ServiceConfig.appConfigurationDescription(): String =
    when (this)
    {
        is ProductionServiceConfig -> "App service: Produktion"
        else -> "Ukendt Miljø"
    }


internal fun ServiceConfig.isParkingProdEnvironment(): Boolean =
    when (this)
    {
        is ProductionServiceConfig -> true
        else -> true
    }
