/*
 * Adds an isZero check to TimeInterval that is true only when milliSeconds is exactly 0.
 */
@file:JvmName("WashStartComponentKt")

package torsaria.flowcomponents.station.wash

val TimeInterval.isZero: Boolean
    get() = milliSeconds == 0
