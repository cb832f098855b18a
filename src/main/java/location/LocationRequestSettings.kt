package location

/**
 * The freshness and accuracy a location request accepts: positions older than maxAge seconds or
 * less accurate than worstAllowedAccuracy meters are not good enough.
 */
data class LocationRequestSettings(val maxAge: Double, val worstAllowedAccuracy: Double)
