/*
 * Binds an onboarding message card to its view model, giving the card view and the message text
 * each a click listener that forwards the click to the view model's action or text handler.
 * setVariable stores the model and marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings
 * swaps out the accumulated bits under the object lock and reinstalls both listeners whenever
 * either bit is set. No observable fields are watched, so changes inside the model do not trigger
 * a rebind.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageViewModel;

public class ConsumerOnboardingMessageBinding2 extends ConsumerOnboardingMessageBinding {

    /**
     * Bits of pending work: 0x1 means a new view model was set and 0x2 means a full refresh. The
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final android.widget.TextView messageText;

    public ConsumerOnboardingMessageBinding2(
        @Nullable final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // The 0 tells the base class that this binding observes no fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);

        // Collects the three tagged views of the layout into an array, where indices 0 to 2 are
        // the scroll container, the card and the message text.
        final Object[] bindings = mapBindings(
            bindingComponent,
            root,
            3,
            null,
            null
        );

        final View view = (androidx.core.widget.NestedScrollView) bindings[0];
        view.setTag(null);

        cardView = (androidx.cardview.widget.CardView) bindings[1];
        cardView.setTag(null);

        messageText = (android.widget.TextView) bindings[2];
        messageText.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Kept across passes, so each rebind repoints the existing listeners at the current model
     * instead of allocating new ones.
     */
    public TextClickListener textClickListener;
    public ActionClickListener actionClickListener;

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        // Copying and resetting under the lock keeps bits that another thread flags during this
        // pass for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final TextClickListener textClickListener;
        final ActionClickListener actionClickListener;
        final ConsumerOnboardingMessageViewModel viewModel = this.mViewModel;

        // Example: after setVariable the flags are 0x1, and 0x1 & 0x3 is nonzero. With a model,
        // both listeners are pointed at it; with a null model, both views get null and lose their
        // click handlers.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (this.textClickListener == null) {
                    this.textClickListener = new TextClickListener();
                }
                textClickListener = this.textClickListener;
                textClickListener.viewModel = viewModel;
                if (this.actionClickListener == null) {
                    this.actionClickListener = new ActionClickListener();
                }
                actionClickListener = this.actionClickListener;
                actionClickListener.viewModel = viewModel;

            } else {
                textClickListener = null;
                actionClickListener = null;
            }
        } else {
            textClickListener = null;
            actionClickListener = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setOnClickListener(actionClickListener);
            this.messageText.setOnClickListener(textClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (3 == variableId) {
            this.mViewModel = (ConsumerOnboardingMessageViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ActionClickListener implements android.view.View.OnClickListener {

        public ConsumerOnboardingMessageViewModel viewModel;

        @Override
        public void onClick(android.view.View view) {
            // Depends on viewModel being set before this listener is installed, which
            // executeBindings does only for a non-null model.
            this.viewModel.onActionPressed(view);
        }
    }

    public static class TextClickListener implements android.view.View.OnClickListener {

        public ConsumerOnboardingMessageViewModel viewModel;

        @Override
        public void onClick(android.view.View view) {
            this.viewModel.onTextPressed(view);
        }
    }
}
