/*
 * Binds a settings view model to a single card so that tapping the card passes the click on to the
 * view model. Setting the variable or invalidating only marks bits in dirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the lock. It then attaches a
 * reused listener that holds the current view model, or removes the card's listener when the model
 * is null.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;
import dk.ok.android.findtank.business.BR;

public class SettingsMessageConsentBinding extends SettingsBinding6 {

    public MessageConsentClickListener messageConsentClickListener;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation, and executeBindings tests both
     * through the mask 0x3. The initial -1 is replaced by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final CardView cardView;

    public SettingsMessageConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private SettingsMessageConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a view model set while this pass
            // runs marks fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageConsentClickListener messageConsentClickListener = null;
        SettingsViewModel viewModel = this.mViewModel;
        long viewModelDirty = dirtyFlags & 0x3L;

        // With a null view model the local listener stays null, and the card's click listener is
        // removed below.
        if (viewModelDirty != 0 && viewModel != null) {
                // One listener instance is created lazily and kept for later passes; only its
                // value field is switched to the current view model.
                messageConsentClickListener = this.messageConsentClickListener;
                if (messageConsentClickListener == null) {
                    messageConsentClickListener = new MessageConsentClickListener();
                    this.messageConsentClickListener = messageConsentClickListener;
                }
                messageConsentClickListener.value = viewModel;
        }

        if (viewModelDirty != 0) {
            this.cardView.setOnClickListener(messageConsentClickListener);
        }
    }
      public static class MessageConsentClickListener implements View.OnClickListener{
            public SettingsViewModel value;
        @Override
        public void onClick(View view) {
            // A listener is attached only after its value has been set, so a tap reaches the view
            // model of the latest binding pass.
            this.value.onMessageConsentClicked(view);
        }
    }
}
