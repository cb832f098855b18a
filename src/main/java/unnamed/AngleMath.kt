package unnamed

object AngleMath {
    /**
     * How far a lies past b on a circle: (a - b + offset) modulo modulus. With 360 for both, the
     * eastward distance in degrees of longitude from b to a, in [0, 360).
     */
    fun wrappedDifference(a: Double, b: Double, offset: Double, modulus: Double): Double =
        ((a - b) + offset) % modulus
}
