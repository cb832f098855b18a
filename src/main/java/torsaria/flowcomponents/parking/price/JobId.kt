package torsaria.flowcomponents.parking.price

import java.util.UUID

/** Job id */
data class JobId(val value: String = UUID.randomUUID().toString())
