/*
 * Keeps an FAQ screen's views in step with a FaqViewModel. The constructor finds the views, and
 * setViewModel or an observed field sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later reads those bits and pushes only the affected values into the
 * ViewSwitcher, RecyclerView and ErrorView. Two observables are tracked as local slots: viewState
 * as 0 and items as 1. Every read and write of mDirtyFlags happens under the object's lock, so a
 * change that arrives on another thread while bindings run is kept for the next pass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class FaqBinding extends AbstractFaqBinding2 {

    /**
     * Views that have an id but no bound expression, mapped to their slot in the bindings array;
     * mapBindings uses this map to place the loading view at 4 and the toolbar at 5.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_loading, 4);
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 5);
    }
    // views
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView1;

    public FaqBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once into a six-slot array (indices 0 to 5) and hands that array
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FaqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots, matching the two cases in onFieldChange; the casts
        // fix which array index feeds each view field of the parent.
        super(bindingComponent, root, 2,
                (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (shape.dk.okbil.widgets.ErrorView) bindings[3],
                (androidx.appcompat.widget.Toolbar) bindings[5],
                (android.view.View) bindings[4]
        );
        this.mboundView1 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1];
        // These tags only served to locate the views during mapBindings and are cleared once the
        // views are held in fields.
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.errorView.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is enough: every branch mask in
                // executeBindings (0xd, 0xe, 0xc) contains it, so all views are refreshed.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is handled; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.settings.faq.FaqViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.settings.faq.FaqViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model itself as replaced; it is part of every branch mask, so
            // all of the view model's fields are re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFaqViewModelViewState((androidx.databinding.ObservableField<shape.dk.okbil.pages.settings.faq.FaqViewModel.State>) object, fieldId);
            case 1 :
                return onChangeFaqViewModelItems((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFaqViewModelViewState(androidx.databinding.ObservableField<shape.dk.okbil.pages.settings.faq.FaqViewModel.State> FaqViewModelViewState, int fieldId) {
        // Only a whole-object notification (BR._all) counts; returning true asks the base class
        // for a rebind, while false leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaqViewModelItems(androidx.databinding.ObservableArrayList FaqViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that lands while the
            // views are being updated sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.settings.faq.FaqViewModel.State faqViewModelVarState = null;
        int faqViewModelErrorTitle = 0;
        int faqViewModelErrorButtonText = 0;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.settings.faq.FaqViewModel.State> faqViewModelViewState = null;
        androidx.databinding.ObservableArrayList faqViewModelItems = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> faqViewModelItemView = null;
        android.view.View.OnClickListener faqViewModelOnErrorButtonClicked = null;
        shape.dk.okbil.pages.settings.faq.FaqViewModel faqViewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd covers viewState (0x1), a new view model (0x4) and invalidateAll (0x8).
            // Example: if only viewState changed, the flags are 0x1, so this block runs while the
            // 0xe and 0xc blocks are skipped and the list and error views keep their values.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (faqViewModel != null) {
                        // read faqViewModel.viewState
                        faqViewModelViewState = faqViewModel.viewState;
                    }
                    // Re-registering slot 0 moves the listener to the current viewState field;
                    // with a null view model it unregisters, so an old model's field no longer
                    // triggers rebinds.
                    updateRegistration(0, faqViewModelViewState);


                    if (faqViewModelViewState != null) {
                        // read faqViewModel.viewState.get()
                        faqViewModelVarState = faqViewModelViewState.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (faqViewModel != null) {
                        // read faqViewModel.items
                        faqViewModelItems = faqViewModel.items;
                        // read faqViewModel.itemView
                        faqViewModelItemView = faqViewModel.itemView;
                    }
                    updateRegistration(1, faqViewModelItems);
            }
            // The error texts and the click listener are plain fields, not observables, so they
            // are re-read only on a new view model or on invalidateAll (mask 0xc).
            if ((dirtyFlags & 0xcL) != 0) {

                    if (faqViewModel != null) {
                        // read faqViewModel.errorTitle
                        faqViewModelErrorTitle = faqViewModel.errorTitle;
                        // read faqViewModel.errorButtonText
                        faqViewModelErrorButtonText = faqViewModel.errorButtonText;
                        // read faqViewModel.onErrorButtonClicked
                        faqViewModelOnErrorButtonClicked = faqViewModel.onErrorButtonClicked;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Binds the items list and its item layout chooser through the
            // bindingcollectionadapter library; with no view model, both are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(faqViewModelItemView), faqViewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            app.map.overlay.ErrorViewBindingAdapters.setErrorButtonText(this.errorView, faqViewModelErrorButtonText);
            app.map.overlay.ErrorViewBindingAdapters.setErrorTitle(this.errorView, faqViewModelErrorTitle);
            app.map.overlay.ErrorViewBindingAdapters.setRetryClickListener(this.errorView, faqViewModelOnErrorButtonClicked);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null state skips the call, so the switcher keeps whichever state it last showed.
            if (faqViewModelVarState != null) {
                this.mboundView1.setViewState(faqViewModelVarState);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faqViewModel.viewState
        flag 1 (0x2L): faqViewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
