/*
 * Holds the bindable state of an information popover as observable fields: texts, colors, icons,
 * visibility and enabled flags, and three step or count values. The constructor links primaryText,
 * secondaryValue and exclusiveMode so that activating one clears the other two. showCancelMessage
 * and showCloseView set groups of fields at once for the cancel and close layouts. Action handling
 * goes through a single callback interface, fired by notifyCallback.
 */
package app.dialog;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.bootstrap.AppState;
import dk.brarono.okarrivalkit.R;

public class InfoPopoverViewModel {
    /**
     * Cleared by reset but never invoked here; notifyCallback uses the separate callback field
     * below.
     */
    public ActionCallback activeCallback;
    /**
     * Optional; when null, notifyCallback does nothing.
     */
    public ActionCallback callback;
    public final ObservableInt stepIndex = new ObservableInt();
    public final ObservableField<Integer> badgeCount = new ObservableField<>(0);
    public final ObservableInt sectionIndex = new ObservableInt();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> buttonText = new ObservableField<>();
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableField<String> hint = new ObservableField<>();
    /**
     * The default colors are resolved from AppState.appContext while the object is being
     * constructed, so that context must already be set before the first instance is created.
     */
    public final ObservableInt backgroundColor = new ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.white));
    public final ObservableBoolean exclusiveMode = new ObservableBoolean(false);
    public final ObservableField<String> primaryText = new ObservableField<>();
    public final ObservableField<Integer> secondaryValue = new ObservableField<>();
    public final ObservableInt saveTextColor = new ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.typical_save_text_color));
    public final ObservableInt headerColor = new ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.typical_header_color));
    public final ObservableInt subHeaderColor = new ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.typical_sub_header_color));
    public final ObservableField<Integer> iconResource = new ObservableField<>();
    public final ObservableField<Integer> secondaryIconResource = new ObservableField<>();
    public final ObservableField<Integer> closeIconResource = new ObservableField<>();
    public final ObservableBoolean secondaryVisible = new ObservableBoolean(true);
    public final ObservableBoolean contentVisible = new ObservableBoolean(true);
    public final ObservableBoolean footerVisible = new ObservableBoolean(true);
    public final ObservableBoolean buttonVisible = new ObservableBoolean(true);
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean enabled = new ObservableBoolean(false);
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableBoolean primaryEnabled = new ObservableBoolean(true);
    public final ObservableBoolean secondaryEnabled = new ObservableBoolean(true);
    public final ObservableBoolean closeVisible = new ObservableBoolean(true);
    public final ObservableBoolean tipVisible = new ObservableBoolean(false);
    public final ObservableBoolean errorVisible = new ObservableBoolean(false);
    public final ObservableBoolean actionVisible = new ObservableBoolean(true);

    public interface ActionCallback {
        void onAction();
    }

    public InfoPopoverViewModel() {
        // primaryText, secondaryValue and exclusiveMode exclude each other.
        this.primaryText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override // androidx.databinding.Observable.OnPropertyChangedCallback
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Only a non-null value clears the others; setting null leaves them as they are.
                // The cascaded set(null) on secondaryValue fires that field's callback, but its
                // null check stops the chain, so the callbacks cannot loop.
                if (InfoPopoverViewModel.this.primaryText.get() != null) {
                    InfoPopoverViewModel.this.secondaryValue.set(null);
                    InfoPopoverViewModel.this.exclusiveMode.set(false);
                }
            }
        });
        this.secondaryValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override // androidx.databinding.Observable.OnPropertyChangedCallback
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Mirror of the primaryText rule: a non-null number wins and clears the text and
                // the exclusive flag.
                if (InfoPopoverViewModel.this.secondaryValue.get() != null) {
                    InfoPopoverViewModel.this.primaryText.set(null);
                    InfoPopoverViewModel.this.exclusiveMode.set(false);
                }
            }
        });
        this.exclusiveMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override // androidx.databinding.Observable.OnPropertyChangedCallback
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Turning the flag on clears both values, and each cleared value's callback then
                // ignores the null it sees. Turning it off changes nothing else.
                if (InfoPopoverViewModel.this.exclusiveMode.get()) {
                    InfoPopoverViewModel.this.primaryText.set(null);
                    InfoPopoverViewModel.this.secondaryValue.set(null);
                }
            }
        });
    }

    /**
     * Fires callback, not activeCallback, and is skipped silently when none is set.
     */
    public void notifyCallback() {
        ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }

    /**
     * The three linked fields are all cleared, which ends in the state where none is shown. The
     * callback field survives a reset; only activeCallback is dropped.
     */
    public void reset() {
        this.primaryText.set(null);
        this.secondaryValue.set(null);
        this.exclusiveMode.set(false);
        this.activeCallback = null;
    }

    /**
     * Hides the action button, disables both actions and leaves only the close control, so the
     * user can close the popover but not act. The cancel icon is set last.
     */
    public void showCancelMessage(String message) {
        this.buttonVisible.set(false);
        this.primaryEnabled.set(false);
        this.secondaryEnabled.set(false);
        this.closeVisible.set(true);
        this.message.set(message);
        this.iconResource.set(Integer.valueOf(R.drawable.logo_station_information_cancel));
    }

    /**
     * Reuses the cancel layout with an empty message, then replaces its icon; the icon must be set
     * after showCancelMessage or the cancel icon would remain. For example, showCloseView(2, 1)
     * ends with stepIndex 2, sectionIndex 1, content visible and the close-view icon.
     */
    public void showCloseView(int step, int section) {
        showCancelMessage("");
        this.sectionIndex.set(section);
        this.iconResource.set(Integer.valueOf(R.drawable.logo_station_information_close_view));
        this.contentVisible.set(true);
        this.stepIndex.set(step);
    }
}
