/*
 * Shows a restart-parking prompt on a parking receipt: the container is visible only while the
 * view model's observable canRestartParking is true, and clicks on the card call
 * onRestartParkingPressed. setViewModel sets bit 0x2, a change of the observed boolean sets bit
 * 0x1 through onFieldChange, and invalidateAll sets 0x4. executeBindings reads and clears these
 * bits under the object lock. Visibility is recomputed for any bit, while the click listener is
 * rebound only for a new model or a full invalidate.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel;

public class ParkingReceiptBinding3 extends ParkingReceiptBinding2  {

    /**
     * Only parking_restart_text is found by id, in slot 2; the container and card in slots 0 and 1
     * come from the layout's tags.
     */
    @Nullable
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    
    static {
        viewIndexes.put(R.id.parking_restart_text, 2);
    }

    public long mDirtyFlags = -1L;

    public ParkingReceiptBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, which the private constructor casts to a ConstraintLayout, a CardView and a
        // TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexes));
    }

    private ParkingReceiptBinding3(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 1, (ConstraintLayout) views[0]
, (CardView) views[1]
, (TextView) views[2]
);
        
        this.container.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        
        synchronized(this) {
            // Overwrites the bits with 0x4, which every mask in executeBindings includes, so the
            // next pass refreshes both the visibility and the listener.
            mDirtyFlags = 0x4L;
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
        // Accepts only the viewModel id and routes it through setViewModel, so both paths share
        // the dirty marking and notification; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((ParkingReceiptViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ParkingReceiptViewModel variable) {
        this.mViewModel = variable;
        
        
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, and it tracks canRestartParking.
        if (localFieldId != 0) {
            return false;
        }
        // local field 0 is viewModel.canRestartParking
        if (fieldId == BR._all) {
            // A BR._all notification from that field marks 0x1 and returns true; other fieldIds
            // leave the bits untouched.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Kept across passes so that one listener instance serves every model; only its viewModel
     * reference is replaced.
     */
    public RestartParkingClickListener mViewModelOnRestartParkingPressedAndroidViewViewOnClickListener;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RestartParkingClickListener viewModelOnRestartParkingPressedAndroidViewViewOnClickListener = null;
        boolean canRestartParking = false;
        int canRestartParkingVisibility = 0;
        ParkingReceiptViewModel viewModel = this.mViewModel;
        ObservableBoolean viewModelCanRestartParking = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // The listener is prepared only when the model changed or everything was
                // invalidated, and only for a non-null model; otherwise the local stays null.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    if (mViewModelOnRestartParkingPressedAndroidViewViewOnClickListener == null) {
                        mViewModelOnRestartParkingPressedAndroidViewViewOnClickListener = new RestartParkingClickListener();
                    }
                    mViewModelOnRestartParkingPressedAndroidViewViewOnClickListener.viewModel = this.mViewModel;
                    viewModelOnRestartParkingPressedAndroidViewViewOnClickListener = mViewModelOnRestartParkingPressedAndroidViewViewOnClickListener;
                }


                if (viewModel != null) {
                    // read viewModel.canRestartParking
                    viewModelCanRestartParking = viewModel.getCanRestartParking();
                }
                // Re-registers local field 0 on the current model's boolean, or drops the
                // registration when there is none.
                updateRegistration(0, viewModelCanRestartParking);


                if (viewModelCanRestartParking != null) {
                    // read viewModel.canRestartParking.get()
                    canRestartParking = viewModelCanRestartParking.get();
                }
                // mark which visibility branch was taken
                if((dirtyFlags & 0x7L) != 0) {
                    if(canRestartParking) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read canRestartParking ? View.VISIBLE : View.GONE
                canRestartParkingVisibility = canRestartParking ? View.VISIBLE : View.GONE;
        }
        // For example, canRestartParking true gives View.VISIBLE, while a null model or null field
        // keeps the default false and yields View.GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(canRestartParkingVisibility);
        }
        // When only 0x1 is set, as after the boolean flips, this block is skipped and the existing
        // card listener stays. A null model with 0x2 or 0x4 clears the listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.card.setOnClickListener(viewModelOnRestartParkingPressedAndroidViewViewOnClickListener);
        }
    }
    
    /**
     * Forwards card clicks to onRestartParkingPressed on the model last assigned to viewModel.
     */
    public static class RestartParkingClickListener implements View.OnClickListener{
        public ParkingReceiptViewModel viewModel;
        @Override
        public void onClick(View view) {
            this.viewModel.onRestartParkingPressed(view); 
        }
    }
}
