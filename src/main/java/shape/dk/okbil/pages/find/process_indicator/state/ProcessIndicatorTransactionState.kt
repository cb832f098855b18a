/*
 * Card state for a station transaction, where each subclass fixes the color resource.
 * createProcessIndicatorPage turns any of them into a ProcessIndicatorPage of type
 * stationTransaction.
 */
package shape.dk.okbil.pages.find.process_indicator.state

import dk.brarono.okarrivalkit.R

/**
 * The parameter order is color, subTitle, title, id. Subclasses take title first but pass subTitle
 * before title to match this order.
 */
sealed class ProcessIndicatorTransactionState(
    val color: Int,
    val subTitle: String,
    val title: String,
    val id: String
) {
    class fuelTransaction(title: String, subTitle: String, id: String) :
        ProcessIndicatorTransactionState(R.color.filter_item_pump, subTitle, title, id)

    class washTransaction(title: String, subTitle: String, id: String) :
        ProcessIndicatorTransactionState(R.color.filter_item_wash, subTitle, title, id)

    class adBlueTransaction(title: String, subTitle: String, id: String) :
        ProcessIndicatorTransactionState(R.color.filter_item_ad_blue, subTitle, title, id)

    fun createProcessIndicatorPage() = ProcessIndicatorPage(
        title = title,
        subTitle = subTitle,
        color = color,
        type = ProcessIndicatorPage.Type.stationTransaction
    )

    companion object
}
