/*
 * Wires a single card to a view model's onClicked handler. Setting the view model (variable id 3)
 * or calling invalidateAll sets dirty bits under a lock and requests a rebind. executeBindings
 * then clears the bits and installs a click listener that forwards each click on the card to the
 * current view model. The listener object is created once and kept in a field, so later rebinds
 * only point it at the new view model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParkingAreaNoSelectedItemBindingImpl extends ParkingAreaNoSelectedBinding  {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView card;
    // listeners
    @Nullable
    public ParkingAreaClickListenerImpl mViewModelOnClickedAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind; invalidateAll in the constructor
     * overwrites this starting value with 0x2.
     */
    public long mDirtyFlags = -1L;

    public ParkingAreaNoSelectedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped, slot 0, which holds the card, the only view this binding touches.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ParkingAreaNoSelectedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        setRootTag(root);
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
        // Only id 3 is accepted; other ids return false. Storing the view model this way also
        // raises bit 0x1, which is what makes the next bind repoint the listener.
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.find.parking.area.ParkingAreaNoSelectedItemViewModel) variable;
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
        // No observables are watched (the super call passes 0), so the listener only changes on a
        // new view model or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ParkingAreaClickListenerImpl viewModelOnClickedAndroidViewViewOnClickListener = null;
        shape.dk.okbil.pages.find.parking.area.ParkingAreaNoSelectedItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the local listener stays null, so the card's click
                // listener is cleared, while the cached listener object is kept for reuse.
                if (viewModel != null) {
                    // read viewModel::onClicked
                    viewModelOnClickedAndroidViewViewOnClickListener = mViewModelOnClickedAndroidViewViewOnClickListener;
                    if (viewModelOnClickedAndroidViewViewOnClickListener == null) {
                        viewModelOnClickedAndroidViewViewOnClickListener = new ParkingAreaClickListenerImpl();
                        mViewModelOnClickedAndroidViewViewOnClickListener = viewModelOnClickedAndroidViewViewOnClickListener;
                    }
                    // Repointing the cached listener is enough; the same object is set on the card
                    // again, so clicks follow the new view model.
                    viewModelOnClickedAndroidViewViewOnClickListener.value = viewModel;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.card.setOnClickListener(viewModelOnClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ParkingAreaClickListenerImpl implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.parking.area.ParkingAreaNoSelectedItemViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to value.onClicked, where value is the view model from the
            // last bind that had a non-null one.
            this.value.onClicked(view); 
        }
    }
}
