/*
 * Binds a gift card provider row whose only bound behavior is a click on the inner
 * ConstraintLayout, which calls onClick on the current view model. Bit 0x1 marks a new model and
 * bit 0x2 a full invalidation. Only 0x2 makes executeBindings attach the click callback. The
 * callback looks up mViewModel when the click happens, so replacing the model needs no view
 * refresh.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.brarono.okarrivalkit.R;

import callback.BindingClickListener;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingGiftcardProviderViewModel;

public class OnboardingGiftcardProviderBinding extends GiftcardProviderBinding implements BindingClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topImage, 2);
        // The iconImageView id comes from the other R class. Both ids name views without binding
        // expressions, at slots 2 and 3.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.iconImageView, 3);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView1;
    @Nullable
    public final View.OnClickListener mCallback0;

    public OnboardingGiftcardProviderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private OnboardingGiftcardProviderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
        );
        this.container.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created once with this binding as listener and 1 as its id; _internalCallbackOnClick
        // ignores the sourceId it receives.
        mCallback0 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A new model (0x1) alone does nothing here, since the callback does not capture the
        // model.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        OnboardingGiftcardProviderViewModel model = this.mViewModel;
        boolean modelJavaLangObjectNull = false;

        // A click while no model is set is ignored.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.onClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is set, the one bit that re-attaches the click callback.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the model's variable id; other ids leave the state untouched and return false.
        if (3 == variableId) {
            this.mViewModel = (OnboardingGiftcardProviderViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
