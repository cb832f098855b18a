package shape.dk.okbil.widgets

/**
 * The places a ScreenNavigator can go to: the four bottom tabs (the EV map is the find tab) and the
 * screens opened over them. A "goto" link names one of them.
 */
enum class Screen {
    findStation,
    messages,
    user,
    settings,
    ev,
    sponsor,
    receipts,
    paymentMethodList,
    car,
    faq,
    messagesSettings,
    terms
}
