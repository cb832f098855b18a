/*
 * Binds a stay-in-car wash prompt card to TaktWashPopoverStayInCarViewModel. Its only binding is a
 * click listener on the card that calls onConfirmClicked. setVariable stores the model and sets
 * bit 0x1, and invalidateAll sets bit 0x2. executeBindings clears both bits under the object lock
 * and rebinds the listener when either is set.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.station.popover.wash.TaktWashPopoverStayInCarViewModel;

public class TaktWashPopoverStayInCarBinding extends WashPopoverStayInCarBinding  {

    /**
     * The prompt image, title and description are found by id in slots 2 to 4; the root in slot 0
     * and the card in slot 1 come from the layout's tags.
     */
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    static {
        viewIndexes.put(R.id.promptImage, 2);
        viewIndexes.put(R.id.promptTitle, 3);
        viewIndexes.put(R.id.promptDescription, 4);
    }

    public long mDirtyFlags = -1L;

    public TaktWashPopoverStayInCarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, passed to the base constructor as one CardView, two TextViews and an
        // ImageView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }

    private TaktWashPopoverStayInCarBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (CardView) views[1]
, (TextView) views[4]
, (ImageView) views[2]
, (TextView) views[3]
);
        
        this.card.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even before a model is set, which leaves the card
        // with no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        
        synchronized(this) {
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
        // Only id 3 is handled; other ids return false and leave the bits as they were.
        if (3 == variableId) {
            this.viewModel = (TaktWashPopoverStayInCarViewModel) variable;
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

    /**
     * Created on the first pass with a non-null model and reused afterwards with its model
     * swapped.
     */
    public ConfirmClickListener mViewModelOnConfirmClickAndroidViewViewOnClickListener;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfirmClickListener viewModelOnConfirmClickAndroidViewViewOnClickListener = null;
        TaktWashPopoverStayInCarViewModel viewModel = this.viewModel;
        // For example, the constructor leaves 0x2 and setting a model adds 0x1, so one pass
        // attaches the listener. With a null model the local stays null and the card's listener is
        // removed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                if (mViewModelOnConfirmClickAndroidViewViewOnClickListener == null) {
                    mViewModelOnConfirmClickAndroidViewViewOnClickListener = new ConfirmClickListener();
                }
                mViewModelOnConfirmClickAndroidViewViewOnClickListener.viewModel = viewModel;
                viewModelOnConfirmClickAndroidViewViewOnClickListener = mViewModelOnConfirmClickAndroidViewViewOnClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.card.setOnClickListener(viewModelOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    
    /**
     * Forwards card clicks to onConfirmClicked on the model last assigned to viewModel.
     */
    public static class ConfirmClickListener implements View.OnClickListener{
        public TaktWashPopoverStayInCarViewModel viewModel;
        @Override
        public void onClick(View view) {
            this.viewModel.onConfirmClicked(view); 
        }
    }
}
