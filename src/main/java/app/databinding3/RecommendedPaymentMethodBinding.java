/*
 * Keeps a recommended payment method panel in step with its view model. A ViewSwitcher shows the
 * view state, a RecyclerView lists the items, and an ErrorView carries the title, icon, button
 * text and retry listener. viewState and items are watched as local slots 0 and 1, and a change
 * sets 0x1 or 0x2; a new view model sets 0x4 and invalidateAll sets 0x8. executeBindings takes the
 * flags under the lock and updates only the views whose mask overlaps them, and it clears the
 * RecyclerView's animators only on a full invalidation.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class RecommendedPaymentMethodBinding extends AbstractRecommendedPaymentMethodBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the loading view is looked up by id, at slot 3; the other three slots are found
        // through binding tags.
        sViewsWithIds.put(R.id.view_loading, 3);
    }
    // views
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView0;

    public RecommendedPaymentMethodBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RecommendedPaymentMethodBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved, matching viewState and items in onFieldChange; the
        // array indices decide which view fills each parent field.
        super(bindingComponent, root, 2,
                (shape.dk.okbil.widgets.ErrorView) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[1],
                (android.view.View) bindings[3]
        );
        this.errorView.setTag(null);
        this.mboundView0 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every branch mask and is also the only bit that gates the
                // animator setup, so only a full invalidation runs that block.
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
        // Variable id 3 is the only one handled. A mismatched object type fails at the cast with
        // ClassCastException, while null is stored and drops both registrations on the next pass.
        if (3 == variableId) {
            this.mRecommendedPaymentMethodViewModel = (shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeRecommendedPaymentMethodViewModelViewState((androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel.State>) object, fieldId);
            case 1 :
                return onChangeRecommendedPaymentMethodViewModelItems((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecommendedPaymentMethodViewModelViewState(androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel.State> RecommendedPaymentMethodViewModelViewState, int fieldId) {
        // Returning true for BR._all makes the base class schedule a rebind; other field ids leave
        // the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecommendedPaymentMethodViewModelItems(androidx.databinding.ObservableArrayList RecommendedPaymentMethodViewModelItems, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags together keeps a change that arrives mid-pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel.State recommendedPaymentMethodViewModelVarState = null;
        shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel recommendedPaymentMethodViewModel = this.mRecommendedPaymentMethodViewModel;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel.State> recommendedPaymentMethodViewModelViewState = null;
        androidx.databinding.ObservableArrayList recommendedPaymentMethodViewModelItems = null;
        int recommendedPaymentMethodViewModelErrorTitle = 0;
        int recommendedPaymentMethodViewModelErrorIcon = 0;
        int recommendedPaymentMethodViewModelErrorButtonTextGet = 0;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> recommendedPaymentMethodViewModelItemView = null;
        android.view.View.OnClickListener recommendedPaymentMethodViewModelOnErrorButtonClicked_get = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (recommendedPaymentMethodViewModel != null) {
                        // read recommendedPaymentMethodViewModel.viewState
                        recommendedPaymentMethodViewModelViewState = recommendedPaymentMethodViewModel.getViewState();
                    }
                    // Slot 0 now listens to the current viewState; passing null when there is no
                    // view model drops any earlier listener.
                    updateRegistration(0, recommendedPaymentMethodViewModelViewState);


                    if (recommendedPaymentMethodViewModelViewState != null) {
                        // read recommendedPaymentMethodViewModel.viewState.get()
                        recommendedPaymentMethodViewModelVarState = recommendedPaymentMethodViewModelViewState.get();
                    }
            }
            // Example: items fires and the flags become 0x2; 0x2 & 0xe is non-zero, so items and
            // itemView are re-read and the adapter is rebound, while the 0xd and 0xc blocks are
            // skipped.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (recommendedPaymentMethodViewModel != null) {
                        // read recommendedPaymentMethodViewModel.items
                        recommendedPaymentMethodViewModelItems = recommendedPaymentMethodViewModel.getItems();
                        // read recommendedPaymentMethodViewModel.itemView
                        recommendedPaymentMethodViewModelItemView = recommendedPaymentMethodViewModel.getItemView();
                    }
                    updateRegistration(1, recommendedPaymentMethodViewModelItems);
            }
            // The error values come from getters that are not registered as observables, so they
            // refresh only on a new view model or a full invalidation (mask 0xc). With a null view
            // model, the ints stay 0 and the listener stays null.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (recommendedPaymentMethodViewModel != null) {
                        // read recommendedPaymentMethodViewModel.onErrorButtonClicked
                        recommendedPaymentMethodViewModelOnErrorButtonClicked_get = recommendedPaymentMethodViewModel.getOnErrorButtonClicked();
                        // read recommendedPaymentMethodViewModel.errorTitle
                        recommendedPaymentMethodViewModelErrorTitle = recommendedPaymentMethodViewModel.getErrorTitle();
                        // read recommendedPaymentMethodViewModel.errorButtonText
                        recommendedPaymentMethodViewModelErrorButtonTextGet = recommendedPaymentMethodViewModel.getErrorButtonText();
                        // read recommendedPaymentMethodViewModel.errorIcon
                        recommendedPaymentMethodViewModelErrorIcon = recommendedPaymentMethodViewModel.getErrorIcon();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            app.map.overlay.ErrorViewBindingAdapters.setErrorButtonText(this.errorView, recommendedPaymentMethodViewModelErrorButtonTextGet);
            app.map.overlay.ErrorViewBindingAdapters.setErrorIcon(this.errorView, recommendedPaymentMethodViewModelErrorIcon);
            app.map.overlay.ErrorViewBindingAdapters.setErrorTitle(this.errorView, recommendedPaymentMethodViewModelErrorTitle);
            app.map.overlay.ErrorViewBindingAdapters.setRetryClickListener(this.errorView, recommendedPaymentMethodViewModelOnErrorButtonClicked_get);
        }
        // Only invalidateAll sets 0x8, so setting a new view model does not touch the animators.
        if ((dirtyFlags & 0x8L) != 0) {
            // list changes are shown without animations
            if (getBuildSdkInt() >= 21) {
                this.recyclerView.setStateListAnimator(null);
            }
            this.recyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(recommendedPaymentMethodViewModelItemView), recommendedPaymentMethodViewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null state leaves the switcher on its previous state instead of clearing it.
            if (recommendedPaymentMethodViewModelVarState != null) {
                this.mboundView0.setViewState(recommendedPaymentMethodViewModelVarState);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recommendedPaymentMethodViewModel.viewState
        flag 1 (0x2L): recommendedPaymentMethodViewModel.items
        flag 2 (0x4L): recommendedPaymentMethodViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
