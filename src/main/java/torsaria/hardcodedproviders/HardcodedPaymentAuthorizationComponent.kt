/*
 * Declares an empty class with no members and no behaviour.
 */
package torsaria.hardcodedproviders

class HardcodedPaymentAuthorizationComponent()
