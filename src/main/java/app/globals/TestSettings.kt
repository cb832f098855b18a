package app.globals

/**
 * Developer test settings: the parking-area subscription driven by a forced location accuracy
 * (in metres). Off unless a test turns it on.
 */
class TestSettings {
    var parkingAreaLocationBasedSubscriptionInTesting: Boolean = false
    var parkingAreaAccuracyTestSetting: Number = 0
}
