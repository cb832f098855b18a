/*
 * Appends the Kr. suffix to text, so "120" becomes "120 Kr.", while empty text stays empty.
 */
@file:JvmName("WashProductKt")

package torsaria.flowcomponents.station.wash

internal fun String.withKroner(): String {
    return if (this.isEmpty()) "" else "$this Kr."
}
