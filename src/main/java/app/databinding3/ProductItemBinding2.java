/*
 * Binds one ProductItemViewModel to a card holding a progress bar and name and price text views.
 * setVariable, onFieldChange and invalidateAll only raise bits in mDirtyFlags under the object's
 * lock and ask for a rebind. executeBindings later takes and clears those bits and pushes only the
 * affected values into the views. progressBarVisibility is registered under local id 0, so its
 * changes come back through onFieldChange.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.brarono.sharedapplication.ui.widgets.AutoHeightCardView;
import dk.ok.android.findtank.business.BR;

import app.adapters.ViewBindingAdapters;

import shape.dk.okbil.pages.find.station.popover.ProductItemViewModel;

public class ProductItemBinding2 extends ProductItemBinding {

    // views
    @NonNull
    public final AutoHeightCardView mboundView0;
    // listeners
    public ProductClickHandlerImpl mProductItemShapeDkOkbilPagesFindStationPopoverProductItemViewModelOnProductItemClickedAndroidViewView;

    public ProductItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the inflated root: slot 0 is the card, 1 the
        // progress bar, 2 and 3 the name and price texts; this layout has no includes and no
        // id-only views, hence the two nulls.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private ProductItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local ids this binding can register, matching the
        // single id 0 used for progressBarVisibility.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (AutoHeightCardView) bindings[0];
        // The tags were only needed to locate views during mapping, so they are cleared here; the
        // root gets the binding through setRootTag.
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first pass fill every view even with no view model:
        // texts become null and shown, and the progress bar is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; it overwrites pending bits, but it already passes
                // both masks executeBindings tests (0x7 and 0x6), so nothing is skipped.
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // A value of the wrong type fails this cast with ClassCastException; bit 0x2 then
            // forces every view model property, including a new progressBarVisibility observable,
            // to be re-read.
            this.viewModel = (ProductItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            // Unknown ids change nothing and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressBarVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarVisibility(androidx.databinding.ObservableBoolean ViewModelProgressBarVisibility, int fieldId) {
        // Only a whole-object notification (BR._all) dirties bit 0x1; returning true asks for a
        // rebind, false lets other field ids be ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change arriving during this pass
            // raises fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBackgroundColor = 0;
        java.lang.String viewModelDisplayNumber = null;
        androidx.databinding.ObservableBoolean viewModelProgressBarVisibility = null;
        int viewModelProgressBarVisibilityViewGONEViewVISIBLE = 0;
        ProductItemViewModel viewModel = this.viewModel;
        boolean viewModelProgressBarVisibilityGet = false;
        java.lang.String viewModelTitle = null;
        int viewModelProgressBarVisibilityViewVISIBLEViewGONE = 0;
        ProductClickHandlerImpl productItemViewModelOnProductItemClickedAndroidViewView = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Colour, texts and click target depend only on the view model object, so when just
            // the observable changed (dirty 0x1) this 0x6 test fails and they are left as they
            // are.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                        // read viewModel.displayNumber
                        viewModelDisplayNumber = viewModel.getDisplayNumber();
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();


                        // read (viewModel::onProductItemClicked)
                    productItemViewModelOnProductItemClickedAndroidViewView = mProductItemShapeDkOkbilPagesFindStationPopoverProductItemViewModelOnProductItemClickedAndroidViewView;
                    if (productItemViewModelOnProductItemClickedAndroidViewView == null) {

                        // One handler is created on the first bind with a non-null view model and
                        // cached in the field; later passes only swap its value, and with a null
                        // view model the local stays null so the card's listener is removed.
                        productItemViewModelOnProductItemClickedAndroidViewView = new ProductClickHandlerImpl();
                        mProductItemShapeDkOkbilPagesFindStationPopoverProductItemViewModelOnProductItemClickedAndroidViewView = productItemViewModelOnProductItemClickedAndroidViewView;
                    }
                    productItemViewModelOnProductItemClickedAndroidViewView.value = viewModel;

                    }
            }
            if (viewModel != null) {
                // read viewModel.progressBarVisibility
                viewModelProgressBarVisibility = viewModel.getProgressBarVisibility();
            }
            // Re-registering points local id 0 at the current observable, or clears the
            // registration when there is none.
            updateRegistration(0, viewModelProgressBarVisibility);


            // read viewModel.progressBarVisibility.get()
            viewModelProgressBarVisibilityGet = false;
            // A missing observable reads as false, giving the not-loading layout.
            if (viewModelProgressBarVisibility != null) {
            viewModelProgressBarVisibilityGet = viewModelProgressBarVisibility.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProgressBarVisibilityGet) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.progressBarVisibility.get() ? View.VISIBLE : View.GONE
                viewModelProgressBarVisibilityViewVISIBLEViewGONE = ((viewModelProgressBarVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.progressBarVisibility.get() ? View.GONE : View.VISIBLE
                viewModelProgressBarVisibilityViewGONEViewVISIBLE = ((viewModelProgressBarVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(productItemViewModelOnProductItemClickedAndroidViewView);
            ViewBindingAdapters.setCardBackgroundColorResource(this.mboundView0, viewModelBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelDisplayNumber);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The two visibilities are always opposite: true shows the progress bar and hides both
            // texts, false hides the bar and shows name and price.
            this.progressBar.setVisibility(viewModelProgressBarVisibilityViewVISIBLEViewGONE);
            this.nameText.setVisibility(viewModelProgressBarVisibilityViewGONEViewVISIBLE);
            this.priceText.setVisibility(viewModelProgressBarVisibilityViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class ProductClickHandlerImpl implements View.OnClickListener {
        /**
         * Set on each rebind with a non-null view model; onClick forwards the clicked view to
         * whichever view model it holds at that moment.
         */
        public ProductItemViewModel value;

        @Override
        public void onClick(android.view.View view) { 
            this.value.onProductItemClicked(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.progressBarVisibility
        flag 1 (0x2L): viewModel
        flag 2 (0x3L): null
        flag 3 (0x4L): viewModel.progressBarVisibility.get() ? View.GONE : View.VISIBLE
        flag 4 (0x5L): viewModel.progressBarVisibility.get() ? View.GONE : View.VISIBLE
        flag 5 (0x6L): viewModel.progressBarVisibility.get() ? View.VISIBLE : View.GONE
        flag 6 (0x7L): viewModel.progressBarVisibility.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
