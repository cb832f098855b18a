/*
 * Binds an onboarding login layout to an OnboardingUserLoginPageViewModel and turns taps into
 * calls on that view model. The constructor maps five views, clears their binding tags, creates
 * two click listeners and calls invalidateAll, so the first executeBindings pass attaches the
 * listeners. Taps come back through _internalCallbackOnClick, which reads the current view model
 * at tap time, so setVariable can swap the model without attaching the listeners again. dirtyFlags
 * is shared state guarded by synchronized(this): bit 0x1 marks a new view model and bit 0x2 a full
 * invalidation.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import dk.brarono.okarrivalkit.R;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingUserLoginPageViewModel;

public class OnboardingLoginBinding extends AbstractOnboardingLoginBinding implements BindingClickListener.ClickCallback{
    /**
     * Views found by resource id instead of by binding tag, each mapped to its slot in the
     * bindings array; the slots not listed here are filled from the views' binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.topImage, 3);
        viewIdMap.put(dk.ok.android.findtank.business.R.id.iconImageView, 4);
    }

    /**
     * Starts with every bit set and is replaced by 2 in the constructor's invalidateAll call
     * before any pass runs.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout loginLayout;

    @NonNull
    public final TextView cancelText;

    @Nullable
    public final View.OnClickListener mCallback1;

    @Nullable
    public final View.OnClickListener mCallback2;

    public OnboardingLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 5 slots, and every cast in
        // the private constructor indexes into that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // the views are mapped before the superclass constructor runs
    private OnboardingLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[4], (ImageView) bindings[3]);
        this.rootLayout.setTag(null);
        this.loginLayout = (ConstraintLayout) bindings[1];
        this.loginLayout.setTag(null);
        this.cancelText = (TextView) bindings[2];
        this.cancelText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values _internalCallbackOnClick switches on: 1 leads to
        // login and 2 to cancel.
        mCallback2 = new BindingClickListener(this, 2);
        // Sets bit 0x2, the only bit that makes executeBindings attach the two listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mOnboardingUserLoginPageViewModel = (OnboardingUserLoginPageViewModel) variable;
            synchronized(this) {
                // Only bit 0x1 is set here, so executeBindings leaves the listeners alone; a later
                // tap already sees the new view model through the field.
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setVariable that lands during
            // the pass sets a fresh bit and asks for another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Example: after construction the flags are 2, and 2 & 0x2 attaches both listeners; after
        // only a setVariable they are 1, and this block is skipped.
        if ((dirtyFlags & 0x2) != 0) {

            this.loginLayout.setOnClickListener(mCallback1);
            this.cancelText.setOnClickListener(mCallback2);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // localize variables for thread safety
        // onboardingUserLoginPageViewModel
        OnboardingUserLoginPageViewModel onboardingUserLoginPageViewModel = mOnboardingUserLoginPageViewModel;
        // onboardingUserLoginPageViewModel != null
        boolean onboardingUserLoginPageViewModelJavaNull = false;



        // Ids other than 1 and 2 match no case and nothing happens; a null view model also turns a
        // tap into a no-op.
        switch(sourceId) {
            case 1: {
                // onboardingUserLoginPageViewModel
                onboardingUserLoginPageViewModel = mOnboardingUserLoginPageViewModel;
                // onboardingUserLoginPageViewModel != null
                onboardingUserLoginPageViewModelJavaNull = (onboardingUserLoginPageViewModel) != (null);
                if (onboardingUserLoginPageViewModelJavaNull) {


                    onboardingUserLoginPageViewModel.login();
                }
                break;
            }
            case 2: {
                // onboardingUserLoginPageViewModel
                onboardingUserLoginPageViewModel = mOnboardingUserLoginPageViewModel;
                // onboardingUserLoginPageViewModel != null
                onboardingUserLoginPageViewModelJavaNull = (onboardingUserLoginPageViewModel) != (null);
                if (onboardingUserLoginPageViewModelJavaNull) {


                    onboardingUserLoginPageViewModel.cancel();
                }
                break;
            }
        }
    }
}
