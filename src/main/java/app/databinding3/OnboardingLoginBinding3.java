/*
 * Wires the two buttons of an onboarding login screen to a view model. The layout is collected
 * into five views, and two of them, guidelines, are passed to the parent binding. Two click
 * listeners are built once in the constructor with source ids 1 and 2, and executeBindings
 * attaches them only on a full refresh. Setting the view model just stores it, because each click
 * reads the current view model in _internalCallbackOnClick and dispatches on the source id.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import callback.BindingClickListener;

public class OnboardingLoginBinding3 extends OnboardingLoginBinding2 implements BindingClickListener.ClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guidelines have ids but no bindings; they end up at indices 3 and 4 of the collected
        // views.
        sViewsWithIds.put(R.id.guide_top_half, 3);
        sViewsWithIds.put(R.id.guide_top, 4);
    }

    @NonNull
    public final android.widget.LinearLayout declineButton;
    @NonNull
    public final android.widget.LinearLayout createLoginButton;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public OnboardingLoginBinding3(@Nullable androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, null, sViewsWithIds));
    }

    private OnboardingLoginBinding3(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // 0 observables: nothing in this layout is watched, which is why onFieldChange returns
        // false.
        super(dataBindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.declineButton = (android.widget.LinearLayout) bindings[1];
        this.declineButton.setTag(null);
        this.createLoginButton = (android.widget.LinearLayout) bindings[2];
        this.createLoginButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only one executeBindings tests, so only a full refresh attaches the
            // listeners again.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.find.map.OnboardingLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.map.OnboardingLoginViewModel viewModel) {
        this.onboardingLoginViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks the view model as changed, but no view depends on it; clicks fetch the
            // view model when they happen.
            mDirtyFlags |= 1;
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Setting a new view model alone (0x1) does nothing here, because the listeners attached
        // earlier keep working.
        if ((dirtyFlags & 0x2L) != 0) {

            this.declineButton.setOnClickListener(mCallback1);
            this.createLoginButton.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean onboardingLoginViewModelJavaLangObjectNull = false;
        shape.dk.okbil.pages.find.map.OnboardingLoginViewModel onboardingLoginViewModel = this.onboardingLoginViewModel;


        // A click that arrives while no view model is set is dropped, and so is any source id
        // other than 1 and 2.
        onboardingLoginViewModelJavaLangObjectNull = (onboardingLoginViewModel) != (null);
        if (onboardingLoginViewModelJavaLangObjectNull) {

            switch (sourceId) {
                case (1): {

                    onboardingLoginViewModel.onDeclineLoginClicked();
                    break;
                }
                case (2): {

                    onboardingLoginViewModel.onCreateLoginClicked();
                    break;
                }
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onboardingLoginViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
