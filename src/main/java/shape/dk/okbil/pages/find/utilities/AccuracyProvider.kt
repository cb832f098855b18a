/*
 * Picks a location-accuracy threshold in meters. When a test setting is on, it returns a
 * configured test value. Otherwise it sets a range from 20% to 100% of the worst allowed accuracy.
 * The non-tracking state gets the upper end, and the tracking state gets the user's accuracy
 * clamped into that range. The bounds are shared object fields, rewritten on each non-test call
 * before they are read.
 */
package shape.dk.okbil.pages.find.utilities

import app.globals.ComponentGlobals
import kotlin.properties.Delegates
import shape.dk.okbil.pages.find.state_machines.TracksUserState

object AccuracyProvider {

    private val lowerBoundPercentage = 0.2
    /**
     * Reading either bound before the first non-test call throws IllegalStateException, because
     * notNull delegates start unset.
     */
    private var higherBoundAccuracyThresholdInMeters: Double by Delegates.notNull()
    private var lowerBoundAccuracyThresholdInMeters: Double by Delegates.notNull()

    fun accuracyThresholdInMeters(
            worstAllowedAccuracyInMeters: Double,
            userLocationAccuracy: Double,
            tracksUserState: TracksUserState
    ): Double {

        // The test branch returns before the bounds are updated, so they keep whatever values an
        // earlier call left.
        if (onParkingAreaAccuracyTestEnabled()) {
            return configuredTestAccuracyValue()
        }

        updateAccuracyRangeValues(worstAllowedAccuracyInMeters)

        return when (tracksUserState) {
            is TracksUserState.dontTrackUser -> higherBoundAccuracyThresholdInMeters
            is TracksUserState.trackUser     -> calculateAccuracyThresholdBasedOn(userLocationAccuracy)
        }
    }

    private fun updateAccuracyRangeValues(thresholdInMeters: Double) {
        higherBoundAccuracyThresholdInMeters = thresholdInMeters
        lowerBoundAccuracyThresholdInMeters = higherBoundAccuracyThresholdInMeters * lowerBoundPercentage
    }

    private fun calculateAccuracyThresholdBasedOn(userLocationAccuracy: Double): Double {
        fun minimumAccuracy(): Double = higherBoundAccuracyThresholdInMeters
        fun maximumAccuracy(): Double = lowerBoundAccuracyThresholdInMeters
        fun optimalAccuracy(): Double = userLocationAccuracy

        // Clamps the user's accuracy into [lower, upper]. With a worst allowed accuracy of 50, the
        // bounds are 10 and 50, so 5 gives 10, 30 gives 30 and 80 gives 50. A NaN accuracy gives
        // 50, because its comparison is false and the second test negates it.
        return when {
            optimalAccuracy() < maximumAccuracy()    -> maximumAccuracy()
            !(optimalAccuracy() < minimumAccuracy()) -> minimumAccuracy()
            else                                     -> optimalAccuracy()
        }
    }

    private fun onParkingAreaAccuracyTestEnabled(): Boolean {
        return ComponentGlobals.app.testSettings.parkingAreaLocationBasedSubscriptionInTesting
    }

    private fun configuredTestAccuracyValue(): Double {
        return ComponentGlobals.app.testSettings.parkingAreaAccuracyTestSetting.toDouble()
    }
}
