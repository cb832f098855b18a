/*
 * Binds the main screen, which has an intercepting frame layout at the root, a pager and a bottom
 * navigation view, all driven by MainViewModel. executeBindings walks viewModel, then
 * findViewModelPager, then mapViewModel, then nearbyServicesButtonViewModel, checking each for
 * null. From that chain it gets a tooltip field and a touch-intercept listener, and it feeds the
 * view model's items and item view to the pager adapter. The tooltip field is the one observed
 * field, registered as local id 0, so its changes set 0x1 through onFieldChange. A 0x1 change
 * redraws only the tooltip. A new view model (0x2) or a full rebind (0x4) re-applies everything.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class MainActivityBinding extends MainBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The bottom navigation view is found by id and goes into slot 2. The root (slot 0) and
        // the pager (slot 1) come from layout tags.
        sViewsWithIds.put(R.id.bottom_navigation, 2);
    }
    // views
    @NonNull
    public final shape.dk.okbil.widgets.InterceptTouchFrameLayout mboundView0;

    public MainActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observable fields this binding registers, which matches the single
        // local id 0 used in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (dk.brarono.sharedapplication.ui.widgets.SmartViewPager) bindings[1]
            );
        this.mboundView0 = (shape.dk.okbil.widgets.InterceptTouchFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and it makes every block in executeBindings run.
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
        if (BR.viewModel == variableId) {
            // The view model is the only variable; any other id returns false without touching the
            // binding.
            setViewModel((shape.dk.okbil.pages.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the tooltip ObservableField registered in executeBindings, and
                // other ids are ignored. The field is passed in but not read here; only the
                // fieldId decides.
                return onChangeViewModelComposeNearbyServicesTooltipView((androidx.databinding.ObservableField<app.map.overlay.ItemData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelComposeNearbyServicesTooltipView(androidx.databinding.ObservableField<app.map.overlay.ItemData> ViewModelComposeNearbyServicesTooltipView, int fieldId) {
        // Only BR._all, meaning the field's whole value changed, marks the tooltip bit. Returning
        // true tells the base class to schedule a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelItemView = null;
        app.map.overlay.ItemData viewModelComposeNearbyServicesTooltipViewGet = null;
        shape.dk.okbil.pages.MainViewModel viewModel = this.mViewModel;
        java.util.List<androidx.lifecycle.LifecycleObserver> viewModelItems = null;
        shape.dk.okbil.pages.find.nearby_services.NearbyServicesButtonViewModel findViewModelPagerMapViewModelNearbyServicesButtonViewModel = null;
        shape.dk.okbil.pages.find.MapViewModel findViewModelPagerMapViewModel = null;
        shape.dk.okbil.widgets.InterceptTouchFrameLayout.InterceptListener findViewModelPagerMapViewModelNearbyServicesButtonViewModelDismissTooltipIfShowing = null;
        shape.dk.okbil.pages.find.FindViewModelPager findViewModelPager = null;
        androidx.databinding.ObservableField<app.map.overlay.ItemData> viewModelComposeNearbyServicesTooltipView = null;

        // 0x7 covers all three stored bits, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0x7L) != 0) {


            // Items and item view depend only on the view model. They are read for 0x2 or 0x4 but
            // skipped when just the tooltip changed (0x1).
            if ((dirtyFlags & 0x6L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.itemView
                        viewModelItemView = viewModel.getItemView();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
            }


                    // The chain down to nearbyServicesButtonViewModel is re-read on every pass
                    // because the tooltip field is reached through it. A null at any step leaves
                    // every later value null.
                    if (viewModel != null) {
                        // read viewModel.findViewModelPager
                        findViewModelPager = viewModel.getFindViewModelPager();
                    }



                    if (findViewModelPager != null) {
                        // read findViewModelPager.mapViewModel
                        findViewModelPagerMapViewModel = findViewModelPager.getMapViewModel();
                    }


                    if (findViewModelPagerMapViewModel != null) {
                        // read findViewModelPager.mapViewModel.nearbyServicesButtonViewModel
                        findViewModelPagerMapViewModelNearbyServicesButtonViewModel = findViewModelPagerMapViewModel.getNearbyServicesButtonViewModel();
                    }

                // The intercept listener is taken only when the view model changed or on a full
                // rebind, since it is applied only under 0x6 below.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (findViewModelPagerMapViewModelNearbyServicesButtonViewModel != null) {
                            // read findViewModelPager.mapViewModel.nearbyServicesButtonViewModel.dismissTooltipIfShowing
                            findViewModelPagerMapViewModelNearbyServicesButtonViewModelDismissTooltipIfShowing = findViewModelPagerMapViewModelNearbyServicesButtonViewModel.getDismissTooltipIfShowing();
                        }
                }


                    if (findViewModelPagerMapViewModelNearbyServicesButtonViewModel != null) {
                        // read findViewModelPager.mapViewModel.nearbyServicesButtonViewModel.composeNearbyServicesTooltipView
                        viewModelComposeNearbyServicesTooltipView = findViewModelPagerMapViewModelNearbyServicesButtonViewModel.getComposeNearbyServicesTooltipView();
                    }
                // Re-registering under id 0 moves observation to the current tooltip field. A null
                // field drops the previous registration.
                updateRegistration(0, viewModelComposeNearbyServicesTooltipView);


                    if (viewModelComposeNearbyServicesTooltipView != null) {
                        // read findViewModelPager.mapViewModel.nearbyServicesButtonViewModel.composeNearbyServicesTooltipView.get()
                        viewModelComposeNearbyServicesTooltipViewGet = viewModelComposeNearbyServicesTooltipView.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every dirty case, including a tooltip-only change. The content is null when
            // any link in the chain or the field itself is null.
            app.map.overlay.ItemBinder.addComposeContent(this.mboundView0, viewModelComposeNearbyServicesTooltipViewGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnInterceptTouchEventListener(findViewModelPagerMapViewModelNearbyServicesButtonViewModelDismissTooltipIfShowing);
            // Rebuilds the pager's item binding from itemView and hands over the item list
            // whenever the view model changes or a full rebind happens.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.findViewModelPager.mapViewModel.nearbyServicesButtonViewModel.composeNearbyServicesTooltipView
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
