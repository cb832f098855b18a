/*
 * Binds a layout whose card view passes clicks to the view model's onClick. The constructor maps
 * three views from the root and hands the outer layout and the image to the base class. It keeps
 * the card itself and then marks everything dirty. executeBindings attaches the click listener on
 * a full rebind. setVariable stores the view model under id 3. The click handler reads that field
 * each time it runs, so a new view model takes effect without re-attaching anything.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.brarono.okarrivalkit.R;

public class GiftcardActivationBinding2 extends GiftcardActivationBinding implements callback.BindingClickListener.ClickCallback {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the image, found by id, in slot 2 of the array that mapBindings fills. The outer
        // layout (slot 0) and the card (slot 1) come from the tags that are cleared below.
        sViewsWithIds.put(R.id.topImage, 2);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView1;
    @Nullable
    public final android.view.View.OnClickListener mCallback131;

    public GiftcardActivationBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private GiftcardActivationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.container.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Listener with source id 1 that routes clicks to _internalCallbackOnClick on this
        // binding. It is created before invalidateAll, so the first rebind has a listener to
        // attach.
        mCallback131 = new callback.BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Assigning it instead of OR-ing drops the view-model
                // bit, which a full rebind covers anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.viewModel = (shape.dk.okbil.pages.new_onboarding.ui.GiftcardActivationViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches the listener. A new view model alone (0x1) re-applies
        // nothing, because the click path reads the view model at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback131);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        shape.dk.okbil.pages.new_onboarding.ui.GiftcardActivationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onClick();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): full rebind
    flag mapping end*/
}
