package app.parking.payment2

/**
 * An analytics platform that PaymentComponent passes its screens and actions on to, once set up.
 */
interface AnalyticsListener {
    fun setup()
    fun onScreen(screen: PaymentComponent.Event)
    fun onEvent(event: PaymentComponent.Action)
}
