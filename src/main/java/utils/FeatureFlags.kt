package utils

import featureflags.FeatureFlag

/**
 * Whether the flag is in the list of switched-on flags.
 */
fun List<FeatureFlag>.containsFeatureFlag(featureFlag: FeatureFlag): Boolean = contains(featureFlag)
