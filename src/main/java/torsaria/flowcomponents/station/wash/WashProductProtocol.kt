package torsaria.flowcomponents.station.wash

/**
 * What the wash products call gives: wash products, or wash products with the free wash
 * subscriptions that the payment method has.
 */
interface WashProductProtocol
