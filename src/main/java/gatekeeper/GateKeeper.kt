package gatekeeper

/**
 * Pretty much like a feature flag.
 */
data class GateKeeper(val name: String, val value: Boolean)
