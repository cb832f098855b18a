package torsaria.policy

/**
 * The answer of a policy check that lets the purchase go on.
 */
object PolicyAuthorization
