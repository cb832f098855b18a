/*
 * Wires two click targets in a login suggestion layout to the view model: the CardView calls
 * onLoginPressed and the subtitle TextView calls onManualPressed. setVariable stores the view
 * model under id 3 and sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings reads and
 * clears the flags under the lock, then reattaches both listeners when either bit is set. The two
 * listener objects are created once and kept in fields; each bind only points their value at the
 * current view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserLoginSuggestionNavigationStepViewModel;

public class LoginSuggestionStepBinding extends UserLoginSuggestionNavigationStepBinding {

    /**
     * Cached listener instances; they stay null until the first bind with a non-null view model
     * and are reused after that.
     */
    public LoginPressListener loginListener;
    public ManualPressListener manualListener;

    /**
     * -1 marks every bit dirty, so a binding reports pending work before its first execution.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final CardView mboundView1;
    @NonNull
    public final TextView subtitle;

    /**
     * Constructs the binding over the views already inflated under viewRoot.
     *
     * @param bindingComponent Extension point to allow other classes to implement DataBinding.
     * @param viewRoot         The root {@link View} of the inflated layout.
     */
    public LoginSuggestionStepBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View viewRoot) {
        // No include or id table is passed; the 3 slots hold the root, the card and the subtitle,
        // in the order they are cast below.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 3, null, null));
    }

    private LoginSuggestionStepBinding(DataBindingComponent bindingComponent, View viewRoot, Object[] bindings) {
        super(bindingComponent, viewRoot, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, but executeBindings tests the mask 0x3, so a full invalidation
            // still reattaches both listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // There is no null check; a null view model makes executeBindings attach null
            // listeners, which removes click handling from both views.
            this.mViewModel = (UserLoginSuggestionNavigationStepViewModel) variable;
            synchronized(this) {
                // Bit 0x1 records the view model change; notifyPropertyChanged(3) then informs any
                // observers of this binding itself.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            // False tells the caller that this layout does not use the given variable id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // binding sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserLoginSuggestionNavigationStepViewModel viewModel = mViewModel;
        LoginPressListener viewModelOnLoginPressed = null;
        ManualPressListener viewModelOnManualPressed = null;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so with a
        // non-null view model both listeners are created or reused.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // the listener instances are reused across rebinds
            viewModelOnLoginPressed = loginListener;
            if (viewModelOnLoginPressed == null) {
                viewModelOnLoginPressed = new LoginPressListener();
                loginListener = viewModelOnLoginPressed;
            }
            viewModelOnLoginPressed.value = viewModel;
            viewModelOnManualPressed = manualListener;
            if (viewModelOnManualPressed == null) {
                viewModelOnManualPressed = new ManualPressListener();
                manualListener = viewModelOnManualPressed;
            }
            viewModelOnManualPressed.value = viewModel;
        }
        // This check is separate from the one above so that a null view model still clears the
        // click listeners instead of leaving stale ones attached.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(viewModelOnLoginPressed);
            this.subtitle.setOnClickListener(viewModelOnManualPressed);
        }
    }

    public static class LoginPressListener implements View.OnClickListener {
        public UserLoginSuggestionNavigationStepViewModel value;

        @Override
        public void onClick(View view) {
            // value is always assigned before executeBindings attaches the listener, so an
            // attached listener has a view model to call.
            this.value.onLoginPressed(view);
        }
    }
    public static class ManualPressListener implements View.OnClickListener {
        public UserLoginSuggestionNavigationStepViewModel value;

        @Override
        public void onClick(View view) {
            this.value.onManualPressed(view);
        }
    }
}
