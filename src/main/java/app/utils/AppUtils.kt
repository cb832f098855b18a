package app.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.parking.payment2.PaymentComponent
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * The card kind that analytics actions carry for a payment method: a bank card is Card,
 * MobilePay is Phone, and the ØK card (billed on account) is Invoice.
 */
fun cardKindOfType(analytics: PaymentComponent, paymentMethodType: PaymentMethodType): PaymentComponent.PaymentMethod =
    when (paymentMethodType) {
        is PaymentMethodType.PaymentCard -> PaymentComponent.PaymentMethod.Card
        is PaymentMethodType.MobilePay -> PaymentComponent.PaymentMethod.Phone
        is PaymentMethodType.GarnoLor -> PaymentComponent.PaymentMethod.Invoice
    }

/**
 * Draws a view that is not attached to a window (such as an inflated marker layout) at its
 * measured size.
 */
fun viewToBitmap(view: View): Bitmap {
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(spec, spec)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val bitmap = Bitmap.createBitmap(maxOf(view.measuredWidth, 1), maxOf(view.measuredHeight, 1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}
