/*
 * Backs the settings screen. It maps a settings feature spec to row visibilities, colors, an icon
 * and contact, store and terms values. It shows a device id that is loaded asynchronously and
 * grouped with dashes. It turns clicks into activity navigation, sharing, a call dialog and
 * analytics actions. setupFeature applies the current spec once and then again on every onNext
 * update. The device id promise is kept only until it delivers or onDestroy cancels it. onDestroy
 * also replaces the feature listener with an empty one, so later updates stop reaching this
 * object.
 */
package shape.dk.okbil.pages.settings

import app.parking.payment2.PaymentComponent
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.pages.PhoneNumber
import app.pages.ShowCallDialog
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.other.AppStoreReviewPresenterComponent
import dk.brarono.okbilistkit.components.pages.settings.SettingsPageComponent
import dk.brarono.okbilistkit.components.pages.settings.SettingsPageComponentInteface
import dk.brarono.okbilistkit.components.pages.settings.SettingsPageSettings
import features.FeatureState
import features.ModelFeature
import app.navigation.ActivityNavigator as ActivityStarter
import app.binding.ServiceBindings as SettingsFeatureSpec
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.SafeAlertDialogBuilderCreator
import shape.dk.okbil.pages.app_demo.DemoActivity
import shape.dk.okbil.pages.messages.MessagesSettingsActivity
import shape.dk.okbil.pages.settings.faq.FaqActivity
import shape.dk.okbil.pages.settings.terms_and_conditions.TermsActivity

class SettingsViewModel(
    private val activityStarter: ActivityStarter,
    private val feature: ModelFeature<SettingsFeatureSpec>
) : LifecycleObserver {
    /**
     * A new component is created for each view model from the shared feature store. It supplies
     * the device id promise.
     */
    private val settingsPageComponent: SettingsPageComponentInteface = SettingsPageComponent(AppComponentFactory.instance.featureStore)

    @JvmField
    var faqVisibility = ObservableField(View.GONE)
    @JvmField
    var contactAvailability = ObservableField(View.GONE)
    @JvmField
    var termsAvailability = ObservableField(View.GONE)
    @JvmField
    var rateAvailability = ObservableField(View.GONE)
    @JvmField
    var shareAvailibility = ObservableField(View.GONE)
    @JvmField
    var demoAvailibility = ObservableField(View.GONE)
    @JvmField
    var largeAppIconImage = ObservableField<Int>()
    @JvmField
    var backgroundColor = ObservableField<Int>()
    @JvmField
    var versionNumberColor = ObservableField<Int>()
    @JvmField
    var publicDeviceId = ObservableField<String>()
    /**
     * Kept so that onDestroy can cancel a load that has not finished. It is set to null on
     * delivery and on destroy.
     */
    private var settingsPageSettingsExceptionUnitPromise: Promise<SettingsPageSettings, Exception, Unit>? = null
    var contactPhoneNumber: String? = null
    var appStoreID: String? = null
    var termsFilePath: String? = null

    init {
        // setupFeature runs before the promise is requested, so every mapped field is filled
        // synchronously from feature.current().
        setupFeature()
        settingsPageSettingsExceptionUnitPromise = settingsPageComponent.settingsPageSettings()
        // The lambda destructures the delivered settings and uses only their first component as
        // deviceId.
        settingsPageSettingsExceptionUnitPromise?.onMainValue { (deviceId) ->
            settingsPageSettingsExceptionUnitPromise = null
            // Splits the device id into groups of three characters separated by dashes
            val builder = StringBuilder()
            val chars = deviceId.toCharArray()
            for (index in chars.indices) {
                // Index 0 is skipped so there is no leading dash. For example, "ABCDEFGH" becomes
                // "ABC-DEF-GH", and an empty id yields an empty string.
                if (index != 0 && index % 3 == 0) {
                    builder.append("-")
                }
                builder.append(chars[index])
            }
            publicDeviceId.set(builder.toString())
        }
    }

    /**
     * With a null spec, every comparison below is false, demo is set to GONE, and the icon, colors
     * and strings are set to null.
     */
    private fun configure(actualFeatureSpec: SettingsFeatureSpec?) {
        //Mpas to visibilities
        if (actualFeatureSpec?.accountId?.current()?.value == FeatureState.ENABLED) faqVisibility.set(View.VISIBLE)
        // These five rows only ever get set to VISIBLE, so once a row is shown it stays shown for
        // the life of this object. The demo row below is the only one also set back to GONE.
        if (actualFeatureSpec?.userId?.current()?.value == FeatureState.ENABLED) contactAvailability.set(View.VISIBLE)
        if (actualFeatureSpec?.tokenId?.current()?.value == FeatureState.ENABLED) termsAvailability.set(View.VISIBLE)
        if (actualFeatureSpec?.deviceId?.current()?.value == FeatureState.ENABLED) rateAvailability.set(View.VISIBLE)
        if (actualFeatureSpec?.sessionId?.current()?.value == FeatureState.ENABLED) shareAvailibility.set(View.VISIBLE)

        // Unlike the other flags, this one compares the key of fallbackSpec rather than its value.
        if (actualFeatureSpec?.fallbackSpec?.current()?.key == FeatureState.ENABLED) demoAvailibility.set(View.VISIBLE)
        else demoAvailibility.set(View.GONE)

        // Each request field comes from a separate current() call.
        largeAppIconImage.set(actualFeatureSpec?.request?.current()?.version)
        backgroundColor.set(actualFeatureSpec?.request?.current()?.width)
        versionNumberColor.set(actualFeatureSpec?.request?.current()?.height)
        contactPhoneNumber = actualFeatureSpec?.request?.current()?.key
        appStoreID = actualFeatureSpec?.request?.current()?.label
        termsFilePath = actualFeatureSpec?.request?.current()?.extra
    }

    private fun setupFeature() {
        val actualFeatureSpec = feature.current()
        configure(actualFeatureSpec)
        // The listener is registered after the first configure, and each later emission
        // reconfigures every field.
        feature.onNext {
            configure(it)
        }
    }

    fun onContactClicked(view: View?) {
        // A null contactPhoneNumber makes the click do nothing. Otherwise a creator is built with
        // a call dialog for the number, and the result is not kept.
        contactPhoneNumber?.let { phoneNumber ->
            SafeAlertDialogBuilderCreator(ShowCallDialog(PhoneNumber(phoneNumber)))
        }
    }

    fun onTermsClicked(view: View?) {
        // Opens the terms screen with a slide-in from the right and a fade-out. The same pattern
        // is used for FAQ, demo and message settings.
        activityStarter.goToActivity(
            TermsActivity.getIntentContext(CustomApplication.context),
            R.anim.in_from_right_no_bounce,
            R.anim.fade_out,
            6
        )
    }

    fun onRateClicked(view: View?) {
        // The Rate click action is sent before the app store is opened.
        PaymentComponent.instance.sendAction(PaymentComponent.Action.UiClickAction(PaymentComponent.Action.MapFilter2.Rate))
        AppStoreReviewPresenterComponent().goToAppStore()
    }

    /**
     * Unlike the other handlers, view is non-null here, because its context is needed to read the
     * share text and start the send intent.
     */
    fun onShareClicked(view: View) {
        val context: Context = view.context
        PaymentComponent.instance.sendAction(PaymentComponent.Action.UiClickAction(PaymentComponent.Action.MapFilter2.Share))
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message))
            type = "text/plain"
        }
        // The plain-text ACTION_SEND intent is started directly, without a chooser.
        context.startActivity(sendIntent)
    }

    fun onFaqClicked(view: View?) {
        activityStarter.goToActivity(
            FaqActivity.getIntentContext(CustomApplication.context),
            R.anim.in_from_right_no_bounce,
            R.anim.fade_out,
            7
        )
    }

    /**
     * Returns a fixed literal string.
     */
    fun getVersion(): String {
        return "5.0.4 (9580)"
    }

    fun onDemoClicked(view: View?) {
        activityStarter.goToActivity(
            DemoActivity.getIntentContext(CustomApplication.context),
            R.anim.in_from_right_no_bounce,
            R.anim.fade_out,
            7
        )
    }

    fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    /**
     * Runs when an observed lifecycle reaches ON_DESTROY, and only if this object was added as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        feature.onNext {}
        // The field is copied and cleared before cancel, so it is already null when cancel runs.
        val promise = settingsPageSettingsExceptionUnitPromise
        settingsPageSettingsExceptionUnitPromise = null
        promise?.cancel()
    }

    fun onMessageConsentClicked(view: View?) {
        // Opens message settings with the same animations as FAQ and demo.
        activityStarter.goToActivity(
            MessagesSettingsActivity.getIntentContext(CustomApplication.context),
            R.anim.in_from_right_no_bounce,
            R.anim.fade_out,
            7
        )
    }
}
