/*
 * Adapts a Consumer to SponsorSupportSharedPresenterComponent's static success and failure
 * handlers. Each handler receives the presenter, a MessageDialog and an ObservableBoolean captured
 * at construction, and the selector picks which handler runs.
 */
package shape.dk.okbil.pages.user.sponsor;

import androidx.databinding.ObservableBoolean;

import app.dialog.MessageDialog;

import kotlin.Unit;

import dk.brarono.componentkit2.functions.Consumer;

public final class SponsorSupportConsumer implements Consumer {
    public final int selector;
    /**
     * The dialog and flag are fixed per instance, so a consumer always acts on the same dialog and
     * observable flag. Working with a different dialog needs a new consumer.
     */
    public final MessageDialog dialog;
    public final ObservableBoolean flag;
    public final SponsorSupportSharedPresenterComponent presenter;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selector 0 takes a Unit on success; every other value is treated as failure and expects an
        // Exception.
        switch (selector) {
            case 0:
                SponsorSupportSharedPresenterComponent.onSupportSucceeded(this.presenter, this.dialog, this.flag, (Unit) value);
                return;
            default:
                SponsorSupportSharedPresenterComponent.onSupportFailed(this.presenter, this.dialog, this.flag, (Exception) value);
                return;
        }
    }

    public SponsorSupportConsumer(SponsorSupportSharedPresenterComponent sponsorSupportSharedPresenterComponent, MessageDialog messageDialog, ObservableBoolean observableBoolean, int i) {
        this.selector = i;
        this.dialog = messageDialog;
        this.flag = observableBoolean;
        this.presenter = sponsorSupportSharedPresenterComponent;
    }
}
