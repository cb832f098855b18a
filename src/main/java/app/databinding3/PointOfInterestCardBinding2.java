/*
 * Binds a point-of-interest card view model to the views of its layout: three ObservableField
 * strings fill text views, two ObservableField booleans set visibility, an ObservableField integer
 * drives the MotionLayout constraint, and an ObservableArrayList feeds the RecyclerView.
 * setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags under the object's
 * lock and then ask for a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose masks match. Bits 0x1 to 0x80 each stand for one observable, 0x100 for a
 * new view model and 0x200 for a full refresh, as listed in the flag mapping at the end.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class PointOfInterestCardBinding2 extends PointOfInterestCardBinding {

    /**
     * Maps layout view ids to slots in the bindings array, so mapBindings also collects these four
     * views, which have no bound expression; slots 10 to 13 are then cast to the matching
     * constructor arguments.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.restrictionsButtonText, 10);
        sViewsWithIds.put(R.id.etaAndDistanceDivider, 11);
        sViewsWithIds.put(R.id.buttonRow, 12);
        sViewsWithIds.put(R.id.buttonDivider, 13);
    }
    // click listeners, created once and reused
    public PointOfInterestCardBinding2.RestrictionClickListenerImpl mViewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener;
    /**
     * This field and the two around it start null and are filled the first time executeBindings
     * runs with a non-null view model. After that only their value is swapped, so each view keeps
     * the same listener object across view-model changes.
     */
    public PointOfInterestCardBinding2.DirectionsClickListenerImpl mViewModelOnDirectionsClickedAndroidViewViewOnClickListener;
    public PointOfInterestCardBinding2.InformationClickListenerImpl mViewModelOnInformationClickedAndroidViewViewOnClickListener;
    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView5;

    /**
     * Allocates 14 binding slots (0 to 13) and fills them from the root view and sViewsWithIds
     * before delegating to the private constructor.
     */
    public PointOfInterestCardBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    /**
     * Passes 8 as the count of local observable ids, matching cases 0 to 7 of onFieldChange, and
     * hands the typed views from their slots to the base class; slot 0 is the root
     * MaterialCardView, kept here as cardView5.
     */
    private PointOfInterestCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to find these bound views.
        this.titleText.setTag(null);
        this.motionLayout.setTag(null);
        this.contentContainer.setTag(null);
        this.distanceText.setTag(null);
        this.addressText.setTag(null);
        this.itemList.setTag(null);
        this.footerContainer.setTag(null);
        this.cardView5 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView5.setTag(null);
        this.ratingText.setTag(null);
        this.cardView.setTag(null);
        // Tags the root with this binding so it can be looked up from the view. invalidateAll then
        // replaces the all-ones initial mDirtyFlags with 0x200 and schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x200 alone falls inside every read and write mask in
        // executeBindings, which all have the form 0x3xx, so every view is refreshed on the next
        // pass.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set by a change callback on another
        // thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so the caller can tell this layout has
        // no such variable; a non-null value of another type under that id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel viewModel) {
        // Stores the model before setting 0x100, so the pass that requestRebind schedules reads
        // the new one. 0x100 is in every mask, so all observables are re-read and re-registered
        // against it, and a null model leaves every value null, false or 0.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding object itself that its viewModel property changed;
        // this is separate from the view refresh requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id each observable was registered under with updateRegistration
        // in executeBindings; returning true reports that a flag was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFacilities((androidx.databinding.ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEta((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPointOfInterestCardShown((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowRestriction((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPointOfInterestConstraintSet((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown local id changes nothing and reports no rebind.
        return false;
    }
    private boolean onChangeViewModelFacilities(androidx.databinding.ObservableArrayList ViewModelFacilities, int fieldId) {
        // Sets bit 0x1 only when fieldId equals BR._all; any other field id is ignored and returns
        // false, so no rebind follows. The handlers below follow the same pattern, each with its
        // own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass re-read distance and refresh distanceText (masks 0x302).
     */
    private boolean onChangeViewModelDistance(androidx.databinding.ObservableField<java.lang.String> ViewModelDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the 0x304 masks, which re-read eta and write it into addressText.
     */
    private boolean onChangeViewModelEta(androidx.databinding.ObservableField<java.lang.String> ViewModelEta, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the 0x308 masks, which recompute the visibility of cardView5.
     */
    private boolean onChangeViewModelPointOfInterestCardShown(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelPointOfInterestCardShown, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the 0x310 masks, which recompute the visibility of cardView.
     */
    private boolean onChangeViewModelShowRestriction(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowRestriction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the 0x320 masks, which write the address into titleText.
     */
    private boolean onChangeViewModelAddress(androidx.databinding.ObservableField<java.lang.String> ViewModelAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the 0x340 masks, which write the name into ratingText.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the 0x380 masks, which pass the unboxed integer to
     * MotionBindingAdapter.setConstraint on motionLayout.
     */
    private boolean onChangeViewModelPointOfInterestConstraintSet(androidx.databinding.ObservableField<java.lang.Integer> ViewModelPointOfInterestConstraintSet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the shared flags in one locked step. A change that arrives while
        // views are being written sets new bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for a missing view model or observable. Each write block below runs
        // under the same mask as its read block, so a default reaches a view only when the value
        // could not be read.
        java.lang.String viewModelDistanceGet = null;
        java.lang.Boolean viewModelPointOfInterestCardShownGet = null;
        java.lang.Boolean viewModelShowRestrictionGet = null;
        shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel viewModel = this.mViewModel;
        androidx.databinding.ObservableArrayList viewModelFacilities = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistance = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEta = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelPointOfInterestCardShown = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowRestriction = null;
        java.lang.String viewModelEtaGet = null;
        int viewModelShowRestrictionBooleanViewVISIBLEViewGONE = 0;
        java.lang.String viewModelAddressGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAddress = null;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelFacitilityView = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPointOfInterestConstraintSet = null;
        int pointOfInterestConstraintSetGet = 0;
        int viewModelPointOfInterestCardShownBooleanViewVISIBLEViewINVISIBLE = 0;
        java.lang.Integer viewModelPointOfInterestConstraintSetGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelShowRestrictionGet = false;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelPointOfInterestCardShownGet = false;
        PointOfInterestCardBinding2.RestrictionClickListenerImpl viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener = null;
        PointOfInterestCardBinding2.DirectionsClickListenerImpl viewModelOnDirectionsClickedAndroidViewViewOnClickListener = null;
        PointOfInterestCardBinding2.InformationClickListenerImpl viewModelOnInformationClickedAndroidViewViewOnClickListener = null;

        // 0x3ff covers bits 0 to 9, that is every observable plus the view-model and invalidate
        // bits, so all reading is skipped when none of them is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: a change to the facilities list alone sets 0x1. Then 0x1 & 0x301 is
            // non-zero, so the list and item layout are re-read, while 0x1 & 0x302 is zero, so
            // distance is skipped.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.facilities
                        viewModelFacilities = viewModel.getFacilities();
                        // read viewModel.facitilityView
                        viewModelFacitilityView = viewModel.getFacitilityView();
                    }
                    // Registers the list under local id 0 and replaces any earlier registration;
                    // with a null model the null list unregisters it, so an old model's list stops
                    // triggering rebinds.
                    updateRegistration(0, viewModelFacilities);
            }
            // Listeners are only touched when the model itself changed or everything was
            // invalidated. With a null model these locals stay null, so the write block below
            // removes all three click listeners.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                // read viewModel::onRestrictionButtonClicked
                viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener = mViewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener;
                if (viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener == null) {
                    viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener = new RestrictionClickListenerImpl();
                    mViewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener = viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener;
                }
                // Reuses the cached listener and only points it at the current model, so the same
                // listener object stays on the view.
                viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener.value = this.mViewModel;
                // read viewModel::onDirectionsClicked
                viewModelOnDirectionsClickedAndroidViewViewOnClickListener = mViewModelOnDirectionsClickedAndroidViewViewOnClickListener;
                if (viewModelOnDirectionsClickedAndroidViewViewOnClickListener == null) {
                    viewModelOnDirectionsClickedAndroidViewViewOnClickListener = new DirectionsClickListenerImpl();
                    mViewModelOnDirectionsClickedAndroidViewViewOnClickListener = viewModelOnDirectionsClickedAndroidViewViewOnClickListener;
                }
                viewModelOnDirectionsClickedAndroidViewViewOnClickListener.value = this.mViewModel;
                // read viewModel::onInformationClicked
                viewModelOnInformationClickedAndroidViewViewOnClickListener = mViewModelOnInformationClickedAndroidViewViewOnClickListener;
                if (viewModelOnInformationClickedAndroidViewViewOnClickListener == null) {
                    viewModelOnInformationClickedAndroidViewViewOnClickListener = new InformationClickListenerImpl();
                    mViewModelOnInformationClickedAndroidViewViewOnClickListener = viewModelOnInformationClickedAndroidViewViewOnClickListener;
                }
                viewModelOnInformationClickedAndroidViewViewOnClickListener.value = this.mViewModel;
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distance
                        viewModelDistance = viewModel.getDistance();
                    }
                    // Local id 1. The same register-then-read order holds for each observable
                    // below, so a later set on the field calls onFieldChange with the id given
                    // here.
                    updateRegistration(1, viewModelDistance);


                    if (viewModelDistance != null) {
                        // read viewModel.distance.get()
                        viewModelDistanceGet = viewModelDistance.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.eta
                        viewModelEta = viewModel.getEta();
                    }
                    updateRegistration(2, viewModelEta);


                    if (viewModelEta != null) {
                        // read viewModel.eta.get()
                        viewModelEtaGet = viewModelEta.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pointOfInterestCardShown
                        viewModelPointOfInterestCardShown = viewModel.getPointOfInterestCardShown();
                    }
                    updateRegistration(3, viewModelPointOfInterestCardShown);


                    // When the model or field is null, the Boolean stays null and safeUnbox turns
                    // it into false, so cardView5 becomes INVISIBLE rather than throwing.
                    if (viewModelPointOfInterestCardShown != null) {
                        // read viewModel.pointOfInterestCardShown.get()
                        viewModelPointOfInterestCardShownGet = viewModelPointOfInterestCardShown.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pointOfInterestCardShown.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelPointOfInterestCardShownGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPointOfInterestCardShownGet);

                if((dirtyFlags & 0x308L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelPointOfInterestCardShownGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read safeUnbox(viewModel.pointOfInterestCardShown.get()) ? View.VISIBLE : View.INVISIBLE
                    viewModelPointOfInterestCardShownBooleanViewVISIBLEViewINVISIBLE = ((!androidDatabindingViewDataBindingSafeUnboxViewModelPointOfInterestCardShownGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showRestriction
                        viewModelShowRestriction = viewModel.getShowRestriction();
                    }
                    updateRegistration(4, viewModelShowRestriction);


                    // A null value unboxes to false here, so cardView is GONE when the restriction
                    // flag is unset; GONE, unlike INVISIBLE above, also gives up its layout space.
                    if (viewModelShowRestriction != null) {
                        // read viewModel.showRestriction.get()
                        viewModelShowRestrictionGet = viewModelShowRestriction.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showRestriction.get())
                androidDatabindingViewDataBindingSafeUnboxViewModelShowRestrictionGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowRestrictionGet);

                if((dirtyFlags & 0x310L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelShowRestrictionGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read safeUnbox(viewModel.showRestriction.get()) ? View.VISIBLE : View.GONE
                    viewModelShowRestrictionBooleanViewVISIBLEViewGONE = ((!androidDatabindingViewDataBindingSafeUnboxViewModelShowRestrictionGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.address
                        viewModelAddress = viewModel.getAddress();
                    }
                    updateRegistration(5, viewModelAddress);


                    if (viewModelAddress != null) {
                        // read viewModel.address.get()
                        viewModelAddressGet = viewModelAddress.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateRegistration(6, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pointOfInterestConstraintSet
                        viewModelPointOfInterestConstraintSet = viewModel.getPointOfInterestConstraintSet();
                    }
                    updateRegistration(7, viewModelPointOfInterestConstraintSet);


                    // A null Integer becomes 0 through safeUnbox, and that 0 is what setConstraint
                    // receives when the constraint set is missing.
                    if (viewModelPointOfInterestConstraintSet != null) {
                        // read viewModel.pointOfInterestConstraintSet.get()
                        viewModelPointOfInterestConstraintSetGet = viewModelPointOfInterestConstraintSet.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pointOfInterestConstraintSet.get())
                pointOfInterestConstraintSetGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPointOfInterestConstraintSetGet);
            }
        }
        // Writes run after all reads and only touch views whose source changed; titleText receives
        // the address string.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelAddressGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            app.map.overlay.MotionBindingAdapter.setConstraint(this.motionLayout, pointOfInterestConstraintSetGet);
        }
        // contentContainer triggers onDirectionsClicked, footerContainer triggers
        // onInformationClicked and cardView triggers onRestrictionButtonClicked; when the model is
        // null, null is passed and the click listeners are removed.
        if ((dirtyFlags & 0x300L) != 0) {

            this.contentContainer.setOnClickListener(viewModelOnDirectionsClickedAndroidViewViewOnClickListener);
            this.footerContainer.setOnClickListener(viewModelOnInformationClickedAndroidViewViewOnClickListener);
            this.cardView.setOnClickListener(viewModelOnRestrictionButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, viewModelDistanceGet);
        }
        // addressText shows the eta value.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, viewModelEtaGet);
        }
        // Both the item layout provider and the list come from the model, so a list change (0x1)
        // or a new model (0x100) re-sets the adapter; with a null model both arguments are null.
        if ((dirtyFlags & 0x301L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.itemList, BindingCollectionAdapters.toItemBinding(viewModelFacitilityView),
                    viewModelFacilities, null, null, null, null);
        }
        // cardView5 is the view at slot 0, so a false shown flag hides the whole card while it
        // keeps its size.
        if ((dirtyFlags & 0x308L) != 0) {

            this.cardView5.setVisibility(viewModelPointOfInterestCardShownBooleanViewVISIBLEViewINVISIBLE);
        }
        // ratingText shows the name value.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratingText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.cardView.setVisibility(viewModelShowRestrictionBooleanViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class RestrictionClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener is installed; onClick forwards the clicked
         * view to the model's onRestrictionButtonClicked.
         */
        public shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onRestrictionButtonClicked(view);
        }
    }
    /**
     * Forwards clicks on contentContainer to onDirectionsClicked of the model held in value, which
     * executeBindings updates on each view-model change.
     */
    public static class DirectionsClickListenerImpl implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onDirectionsClicked(view);
        }
    }
    /**
     * Forwards clicks on footerContainer to onInformationClicked of the model held in value.
     */
    public static class InformationClickListenerImpl implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onInformationClicked(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.facilities
        flag 1 (0x2L): viewModel.distance
        flag 2 (0x4L): viewModel.eta
        flag 3 (0x8L): viewModel.pointOfInterestCardShown
        flag 4 (0x10L): viewModel.showRestriction
        flag 5 (0x20L): viewModel.address
        flag 6 (0x40L): viewModel.name
        flag 7 (0x80L): viewModel.pointOfInterestConstraintSet
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidate all
        flag 10 (0x400L): showRestriction false
        flag 11 (0x800L): showRestriction true
        flag 12 (0x1000L): pointOfInterestCardShown false
        flag 13 (0x2000L): pointOfInterestCardShown true
    flag mapping end*/
}
