/*
 * Supplies the terms page address for binding: creating an instance sends a screen-visit event and
 * sets the shared faqHtmlText to the build flavor's asset file. Any other flavor leaves the field
 * unchanged.
 */
package shape.dk.okbil.pages.settings.terms_and_conditions

import androidx.databinding.ObservableField
import app.bootstrap.BuildConfig
import app.parking.payment2.PaymentComponent

class TermsViewModel {
    init {
        trackScreenVisit()
        when (BuildConfig.BuildSettings.FLAVOR) {
            "consumer" -> {
                faqHtmlText.set("file:///android_asset/ok_terms_and_conditions.html")
            }
            "business" -> {
                faqHtmlText.set("file:///android_asset/ok_terms_and_conditions_business.html")
            }
        }

    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.TermsScreenVisited)
    }

    companion object {


        val faqHtmlText = ObservableField<String>()

    }

}
