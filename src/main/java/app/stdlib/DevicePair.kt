package app.stdlib

/**
 * Two values handed on together, such as a vehicle and its odometer reading, or an e-mail
 * address and whether it is validated.
 */
data class DevicePair<out A, out B>(val first: A, val second: B)
