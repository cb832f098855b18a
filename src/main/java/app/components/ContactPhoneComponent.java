/*
 * Builds the profile bindings for the contact section, with a phone number and a business phone
 * visibility that depend on the app kind. The constructor subscribes, with this component's
 * executor, to app type notifications and to available payment method types. When a kind arrives,
 * mode is set and applyMode derives phoneNumber and showBusinessPhone from it, then invalidates;
 * buildState later reads those fields under the same monitor.
 */
package app.components;

import dk.brarono.okarrivalkit.R;
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface;
import dk.brarono.sharedapplication.AppKind;

import app.holder.StateHolder;

import app.binding.ProfileBindings;
import app.bootstrap.AppState;
import app.bootstrap.AppTypeProvider;
import app.find.state.ConsumerDispatcher;
import app.find.state.SettingsState;
import app.util.date.ObserverKey;

import features.FeatureState;
import features.ModelFeature;
import app.model.StateComponent;

public class ContactPhoneComponent extends StateComponent<ProfileBindings> {
    public final Dependencies dependencies;
    /**
     * Key passed to the payment method type subscription in the constructor.
     */
    public final ObserverKey phoneNumbers;

    public final StateHolder stateHolder = new StateHolder();
    public String phoneNumber = null;
    public boolean showBusinessPhone = false, showConsumerPhone = false;

    /**
     * Defaults to consumer, but applyMode is not called at construction, so phoneNumber stays null
     * and showBusinessPhone false until the first call.
     */
    public AppKind mode = AppKind.consumer;

    public ContactPhoneComponent(Dependencies dependencies) {
        new ObserverKey();
        this.phoneNumbers = new ObserverKey();
        this.dependencies = dependencies;

        synchronized (ContactPhoneComponent.this) {
            dependencies.services.setAppType().onNotification(
                this.getExecutor(),
                new ConsumerDispatcher(ContactPhoneComponent.this)
            );

            dependencies.paymentMethods.availableGarnoLorTypes(this.phoneNumbers).onNotification(
                this.getExecutor(),
                new ConsumerDispatcher(ContactPhoneComponent.this)
            );
        }
    }

    /**
     * Each part is wrapped with stateHolder.hold before it is nested, so the section, preference
     * entry and display name are held values in their own right. The footer, header and preference
     * parts are always ENABLED; only the body follows showBusinessPhone, and the display name
     * carries phoneNumber, which may be null. The third ProfileBindings argument is built by the
     * phoneSource dependency at the moment this runs.
     */
    @Override
    public synchronized ModelFeature<ProfileBindings> buildState() {
        ModelFeature<ProfileBindings.Section.FooterRef> showConsumerPhone =
            this.stateHolder.hold(
                new ProfileBindings.Section.FooterRef(FeatureState.ENABLED)
            );

        ModelFeature<ProfileBindings.Section.BodyRef> showBusinessPhone =
            this.stateHolder.hold(
                new ProfileBindings.Section.BodyRef(this.showBusinessPhone ? FeatureState.ENABLED : FeatureState.DISABLED)
            );

        ModelFeature<ProfileBindings.Section.HeaderRef> showContactPhone =
            this.stateHolder.hold(
                new ProfileBindings.Section.HeaderRef(FeatureState.ENABLED)
            );

        ModelFeature<ProfileBindings.Section> contactSection =
            this.stateHolder.hold(
                new ProfileBindings.Section(showConsumerPhone, showBusinessPhone, showContactPhone)
            );

        ModelFeature<ProfileBindings.PreferenceEntry.PreferenceValue> preferenceValue =
            this.stateHolder.hold(
                new ProfileBindings.PreferenceEntry.PreferenceValue(FeatureState.ENABLED)
            );

        ModelFeature<ProfileBindings.PreferenceEntry> preferenceEntry =
            this.stateHolder.hold(
                new ProfileBindings.PreferenceEntry(FeatureState.ENABLED, preferenceValue)
            );

        ModelFeature<ProfileBindings.DisplayName> displayName =
            this.stateHolder.hold(
                new ProfileBindings.DisplayName(this.phoneNumber)
            );

        return this.stateHolder.hold(
            new ProfileBindings(
                contactSection,
                preferenceEntry,
                this.dependencies
                    .phoneSource
                    .buildState(),
                displayName
            )
        );
    }

    /**
     * Consumer copies showConsumerPhone into showBusinessPhone, which stays false unless that
     * field was set elsewhere; business forces it true. Both load their number from app resources
     * through AppState.appContext, which must be set by then. A null or other mode skips the
     * switch, yet invalidate still runs.
     */
    public final synchronized void applyMode() {
        if (this.mode != null) {
            switch (this.mode) {
                case consumer:
                    this.showBusinessPhone = this.showConsumerPhone;
                    this.phoneNumber =
                        AppState.appContext.getString(R.string.ok_consumer_phone_number);
                    break;
                case business:
                    this.showBusinessPhone = true;
                    this.phoneNumber =
                        AppState.appContext.getString(R.string.ok_business_phone_number);
                    break;
            }
        }

        this.invalidate();
    }

    //region Dependencies
    public static class Dependencies {

        public final AppTypeProvider services;
        public final RegisteredPaymentMethodTypeComponentInterface paymentMethods;
        public final SettingsState phoneSource;

        public Dependencies(
            AppTypeProvider services,
            AppConfigurationModule appConfigurationModule,
            RegisteredPaymentMethodTypeComponentInterface paymentMethods,
            SettingsState phoneSource
        ) {
            this.services = services;
            this.paymentMethods = paymentMethods;
            this.phoneSource = phoneSource;
        }
    }
    //endregion
}
