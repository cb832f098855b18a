/*
 * Binds a user view model to a page layout: the toolbar, a log-out button, a loading spinner, a
 * card badge and eight included sub-layouts that each get their own child binding. Setting the
 * view model marks bit 0x200 in the dirty flags and schedules a rebind. executeBindings then reads
 * each observable of the model, subscribes to it under a local field id from 0 to 8, and updates
 * views whose bits are dirty. Changes in those observables come back through onFieldChange, set
 * one bit each, and trigger another pass. Each pass passes the same model down to every child
 * binding and runs them after the parent's own views are set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

/**
 * Holds the view references and child bindings found when the layout is inflated, plus a 64-bit
 * dirty mask. Bits 0x1 to 0x100 belong to the nine observed fields, 0x200 to the view model
 * variable and 0x400 to a full invalidation.
 */
public class MePageBinding extends MePageBindingBase {

    /**
     * Lists the included layouts for mapBindings: which parent view holds each include and which
     * slot in the 17-entry bindings array its child binding goes to.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts
            sIncludes;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array, so mapBindings
     * can still find them.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The count of 17 must cover every slot used below, 0 through 16, or mapBindings would
        // index past the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // The six includes inside the view in slot 3 take slots 7, 8, 9, 12, 13 and 14, in the
        // same order as their layout names and resource ids.
        sIncludes.setIncludes(
                3,
                new String[]{"view_page_me_profile", "item_me_sponsor",
                        "item_me_coop", "item_me_cars", "item_me_favorite_locations",
                        "item_me_admin_my_ok"},
                new int[]{7, 8, 9, 12, 13, 14},
                new int[]{R.layout.view_page_me_profile, R.layout.item_me_sponsor,
                        R.layout.item_me_coop, R.layout.item_me_cars,
                        R.layout.item_me_favorite_locations,
                        R.layout.item_me_admin_my_ok});
        // The two includes inside the view in slot 4 take slots 10 and 11, which fills the gap
        // left between 9 and 12 above.
        sIncludes.setIncludes(
                4,
                new String[]{"item_me_receipts", "item_me_payment"},
                new int[]{10, 11},
                new int[]{R.layout.item_me_receipts, R.layout.item_me_payment});
        // Slots 15 and 16 come after all tagged views and includes; the private constructor reads
        // them as the toolbar and the scroll container.
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar id comes from a different resource class than the other ids, so both layout
        // libraries must be on the classpath.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 15);
        sViewsWithIds.put(R.id.item_container, 16);
    }

    // views
    @NonNull
    public final android.widget.ImageButton logOutButton;
    /**
     * Shown only while the view model's loading flag is true.
     */
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    /**
     * Shown or hidden by the badge adapter according to the shownCardBadge flag.
     */
    @NonNull
    public final android.widget.FrameLayout cardBadgeFrame;
    /**
     * Text comes from the view model's cardBadgeText and may be set to null.
     */
    @NonNull
    public final android.widget.TextView cardBadgeText;
    // listeners
    public LogOutClickListener clickListener;
    // dirty flags
    public long mDirtyFlags = -1L;
    // include
    @Nullable
    public final UserBinding7 profileBinding;
    // include
    @Nullable
    public final UserAvatarBinding sponsorBinding;
    // include
    @Nullable
    public final UserBinding6 coopBinding;
    // include
    @Nullable
    public final UserBinding5 carsBinding;
    // include
    @Nullable
    public final UserBinding favoriteLocationsBinding;
    // include
    @Nullable
    public final UserProfileBinding adminMyOkBinding;
    // include
    @Nullable
    public final UserBinding4 receiptsBinding;
    // include
    @Nullable
    public final UserBinding2 paymentBinding;

    /**
     * Inflation entry point: mapBindings walks the root view tree and returns an array where each
     * slot holds the view or child binding that the static tables assign to it.
     */
    public MePageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot of the mapped array to its declared type. The 9 passed to the superclass is
     * the number of local field ids, matching the cases 0 to 8 in onFieldChange.
     */
    private MePageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 16 is the item container and slot 15 the toolbar, as set in sViewsWithIds.
        super(bindingComponent, root, 9
                , (androidx.core.widget.NestedScrollView) bindings[16], (androidx.appcompat.widget.Toolbar) bindings[15]);
        this.logOutButton = (android.widget.ImageButton) bindings[1];
        // Clears the binding tag once the view is resolved, so the tag is not read again.
        this.logOutButton.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[2];
        this.loadingProgress.setTag(null);
        this.carsBinding = (UserBinding5) bindings[12];
        // Makes this binding the container of the include, so the child's rebinds are tied to this
        // parent.
        setContainedBinding(this.carsBinding);
        this.cardBadgeFrame = (android.widget.FrameLayout) bindings[5];
        this.cardBadgeFrame.setTag(null);
        this.cardBadgeText = (android.widget.TextView) bindings[6];
        this.cardBadgeText.setTag(null);
        this.coopBinding = (UserBinding6) bindings[9];
        setContainedBinding(this.coopBinding);
        this.favoriteLocationsBinding = (UserBinding) bindings[13];
        setContainedBinding(this.favoriteLocationsBinding);
        this.profileBinding = (UserBinding7) bindings[7];
        setContainedBinding(this.profileBinding);
        this.sponsorBinding = (UserAvatarBinding) bindings[8];
        setContainedBinding(this.sponsorBinding);
        this.adminMyOkBinding = (UserProfileBinding) bindings[14];
        setContainedBinding(this.adminMyOkBinding);
        this.receiptsBinding = (UserBinding4) bindings[10];
        setContainedBinding(this.receiptsBinding);
        this.paymentBinding = (UserBinding2) bindings[11];
        setContainedBinding(this.paymentBinding);
        // The root and the two include hosts in slots 3 and 4 are needed only to clear their tags,
        // so they are kept as locals, not fields.
        android.widget.LinearLayout mboundView0 = (android.widget.LinearLayout) bindings[0];
        mboundView0.setTag(null);
        android.widget.LinearLayout mboundView3 = (android.widget.LinearLayout) bindings[3];
        mboundView3.setTag(null);
        android.widget.LinearLayout mboundView4 = (android.widget.LinearLayout) bindings[4];
        mboundView4.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets every view, even before any
        // view model is given.
        invalidateAll();
    }

    /**
     * Replaces the dirty mask with 0x400 only. Every mask tested in executeBindings contains
     * 0x400, so the next pass refreshes every view and re-registers all nine observables. Each
     * child binding is invalidated as well, so it redraws fully too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask instead of OR-ing it in, which also clears the all-ones start
            // value of -1 set on the field.
            mDirtyFlags = 0x400L;
        }
        profileBinding.invalidateAll();
        sponsorBinding.invalidateAll();
        coopBinding.invalidateAll();
        receiptsBinding.invalidateAll();
        paymentBinding.invalidateAll();
        carsBinding.invalidateAll();
        favoriteLocationsBinding.invalidateAll();
        adminMyOkBinding.invalidateAll();
        // Schedules executeBindings to run later rather than running it here.
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any child binding has pending
     * work. The own mask is read under the lock, and the children are asked only after that, in
     * the same order the child bindings are invalidated.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileBinding.hasPendingBindings()) {
            return true;
        }
        if (sponsorBinding.hasPendingBindings()) {
            return true;
        }
        if (coopBinding.hasPendingBindings()) {
            return true;
        }
        if (receiptsBinding.hasPendingBindings()) {
            return true;
        }
        if (paymentBinding.hasPendingBindings()) {
            return true;
        }
        if (carsBinding.hasPendingBindings()) {
            return true;
        }
        if (favoriteLocationsBinding.hasPendingBindings()) {
            return true;
        }
        if (adminMyOkBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x40 for shownCardBadge. Each handler of this kind reacts only to BR._all, which is
     * the id an observable reports when its whole value changes. It returns true so the caller
     * schedules a rebind and false for any other field id.
     */
    private boolean onChangeViewModelShownCardBadge(androidx.databinding.ObservableBoolean ViewModelShownCardBadge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8 for cardBadgeText, so only the badge text is set again on the next pass.
     */
    private boolean onChangeViewModelCardBadgeText(androidx.databinding.ObservableField<java.lang.String> ViewModelCardBadgeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4, which makes the next pass re-read showCoop and update the coop include's
     * visibility.
     */
    private boolean onChangeViewModelShowCoop(androidx.databinding.ObservableBoolean ViewModelShowCoop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x1; showLogOutButton holds a Boolean that may be null, which executeBindings
     * treats as false.
     */
    private boolean onChangeViewModelShowLogOutButton(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLogOutButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x20 for showSponsor, which controls the visibility of the sponsor include.
     */
    private boolean onChangeViewModelShowSponsor(androidx.databinding.ObservableBoolean ViewModelShowSponsor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x100, the highest of the nine field bits, for showFavoriteLocations.
     */
    private boolean onChangeViewModelShowFavoriteLocations(androidx.databinding.ObservableBoolean ViewModelShowFavoriteLocations, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2 for showLoading, which controls the progress bar.
     */
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10 for showProfile, which controls the profile include.
     */
    private boolean onChangeViewModelShowProfile(androidx.databinding.ObservableBoolean ViewModelShowProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x80 for showMyOk, which controls the admin include.
     */
    private boolean onChangeViewModelShowMyOk(androidx.databinding.ObservableBoolean ViewModelShowMyOk, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sends a change to the handler for that local field id. The ids are the ones used in the
     * updateRegistration calls in executeBindings: 0 is showLogOutButton, 3 is cardBadgeText, 8 is
     * showFavoriteLocations. An id outside 0 to 8 returns false, so no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowLogOutButton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelShowLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelShowCoop((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelCardBadgeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelShowProfile((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelShowSponsor((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelShownCardBadge((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelShowMyOk((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelShowFavoriteLocations((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Takes the dirty mask and, for each dirty group, reads the observable from the view model,
     * subscribes to it and unboxes its value. Next it writes only the views whose bits are dirty,
     * then runs the child bindings. For example, if only showLoading changed, the mask is 0x2.
     * Only the 0x602 block matches, so only the spinner's visibility is updated.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives during this pass
        // sets a fresh bit and causes one more pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCardBadgeTextGet = null;
        LogOutClickListener viewModelOnLogOutClickedAndroidxDatabindingViewDataBindingViewAndroidViewView = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLogOutButton = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCardBadgeText = null;
        androidx.databinding.ObservableBoolean viewModelShowCoop = null;
        androidx.databinding.ObservableBoolean viewModelShowProfile = null;
        androidx.databinding.ObservableBoolean viewModelShowMyOk = null;
        androidx.databinding.ObservableBoolean viewModelShowSponsor = null;
        androidx.databinding.ObservableBoolean viewModelShownCardBadge = null;
        boolean viewModelShowLoadingGet = false;
        boolean viewModelShowCoopGet = false;
        boolean viewModelShowProfileGet = false;
        boolean viewModelShowSponsorGet = false;
        boolean viewModelShownCardBadgeGet = false;
        boolean viewModelShowMyOkGet = false;
        boolean viewModelShowFavoriteLocationsGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoading = null;
        androidx.databinding.ObservableBoolean viewModelShowFavoriteLocations = null;
        // Read once into a local so every block in this pass uses the same view model, even if
        // setVariable runs meanwhile.
        shape.dk.okbil.pages.user.UserViewModel viewModel = mViewModel;
        boolean viewModelShowLogOutButtonGet = false;

        // 0x7ff covers bits 0x1 through 0x400. If none is set, no observable is read and every
        // later block is skipped too.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLogOutButton
                        viewModelShowLogOutButton = viewModel.getShowLogOutButton();
                    }
                    // Subscribes local field id 0 to the current observable. Passing null when
                    // there is no view model drops the old subscription.
                    updateRegistration(0, viewModelShowLogOutButton);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLogOutButton.get())
                    viewModelShowLogOutButtonGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLogOutButton != null ? viewModelShowLogOutButton.get() : null);
                if((dirtyFlags & 0x601L) != 0) {
                    if(viewModelShowLogOutButtonGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // 0x600 means only the view model itself changed or everything was invalidated. The
            // click listener and the child view models depend on nothing else.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onLogOutClicked
                        if (clickListener == null) {
                            // One listener object is created on first need and reused; only its
                            // target view model is changed.
                            clickListener = new LogOutClickListener();
                        }
                        clickListener.value = viewModel;
                        viewModelOnLogOutClickedAndroidxDatabindingViewDataBindingViewAndroidViewView = clickListener;
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    // With no view model, the local stays null, the old subscription on id 1 is
                    // removed and the spinner is hidden.
                    updateRegistration(1, viewModelShowLoading);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.get())
                    viewModelShowLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoading != null ? viewModelShowLoading.get() : null);
                if((dirtyFlags & 0x602L) != 0) {
                    if(viewModelShowLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCoop
                        viewModelShowCoop = viewModel.getShowCoop();
                    }
                    updateRegistration(2, viewModelShowCoop);


                    // ObservableBoolean returns a primitive, so no unboxing is needed. A null
                    // observable leaves the value false.
                    if (viewModelShowCoop != null) {
                        // read viewModel.showCoop.get()
                        viewModelShowCoopGet = viewModelShowCoop.get();
                    }
                if((dirtyFlags & 0x604L) != 0) {
                    if(viewModelShowCoopGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardBadgeText
                        viewModelCardBadgeText = viewModel.getCardBadgeText();
                    }
                    updateRegistration(3, viewModelCardBadgeText);


                    // A null observable leaves the text null, which clears the badge text.
                    if (viewModelCardBadgeText != null) {
                        // read viewModel.cardBadgeText.get()
                        viewModelCardBadgeTextGet = viewModelCardBadgeText.get();
                    }
            }
            // Same pattern for showProfile under id 4: a rebind whose mask contains 0x10, 0x200 or
            // 0x400 reaches this block.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProfile
                        viewModelShowProfile = viewModel.getShowProfile();
                    }
                    updateRegistration(4, viewModelShowProfile);


                    if (viewModelShowProfile != null) {
                        // read viewModel.showProfile.get()
                        viewModelShowProfileGet = viewModelShowProfile.get();
                    }
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelShowProfileGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            // Same pattern for showSponsor under id 5.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSponsor
                        viewModelShowSponsor = viewModel.getShowSponsor();
                    }
                    updateRegistration(5, viewModelShowSponsor);


                    if (viewModelShowSponsor != null) {
                        // read viewModel.showSponsor.get()
                        viewModelShowSponsorGet = viewModelShowSponsor.get();
                    }
                if((dirtyFlags & 0x620L) != 0) {
                    if(viewModelShowSponsorGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            // Same pattern for shownCardBadge under id 6. Its value goes to the badge adapter, not
            // into a visibility choice.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shownCardBadge
                        viewModelShownCardBadge = viewModel.getShownCardBadge();
                    }
                    updateRegistration(6, viewModelShownCardBadge);


                    if (viewModelShownCardBadge != null) {
                        // read viewModel.shownCardBadge.get()
                        viewModelShownCardBadgeGet = viewModelShownCardBadge.get();
                    }
            }
            // Same pattern for showMyOk under id 7.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMyOk
                        viewModelShowMyOk = viewModel.getShowMyOk();
                    }
                    updateRegistration(7, viewModelShowMyOk);


                    if (viewModelShowMyOk != null) {
                        // read viewModel.showMyOk.get()
                        viewModelShowMyOkGet = viewModelShowMyOk.get();
                    }
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelShowMyOkGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            // Same pattern for showFavoriteLocations under id 8; 0x700 is its bit 0x100 plus the
            // two shared bits.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFavoriteLocations
                        viewModelShowFavoriteLocations = viewModel.getShowFavoriteLocations();
                    }
                    updateRegistration(8, viewModelShowFavoriteLocations);


                    if (viewModelShowFavoriteLocations != null) {
                        // read viewModel.showFavoriteLocations.get()
                        viewModelShowFavoriteLocationsGet = viewModelShowFavoriteLocations.get();
                    }
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelShowFavoriteLocationsGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x600L) != 0) {

            // Receives null when there is no view model, which removes any earlier click handler.
            this.logOutButton.setOnClickListener(viewModelOnLogOutClickedAndroidxDatabindingViewDataBindingViewAndroidViewView);
            // Every child gets the same view model, some through setViewModel and some through
            // setUser. A null model is passed on as null.
            this.profileBinding.setViewModel(viewModel);
            this.sponsorBinding.setUser(viewModel);
            this.coopBinding.setViewModel(viewModel);
            this.carsBinding.setViewModel(viewModel);
            this.favoriteLocationsBinding.setViewModel(viewModel);
            this.adminMyOkBinding.setUser(viewModel);
            this.receiptsBinding.setUser(viewModel);
            this.paymentBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // VISIBLE when true and GONE when false, so a hidden button also takes no layout
            // space.
            this.logOutButton.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLogOutButtonGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // The include's root view is shown or hidden as a whole; the child binding still
            // receives its model either way.
            this.profileBinding.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProfileGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.sponsorBinding.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSponsorGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.coopBinding.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowCoopGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.favoriteLocationsBinding.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFavoriteLocationsGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.adminMyOkBinding.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowMyOkGet) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // The frame and the unboxed flag are handed to a custom binding adapter, which decides
            // how the badge is shown.
            app.adapters.ViewBindingAdapters2.setBadgeShown(this.cardBadgeFrame, androidx.databinding.ViewDataBinding.safeUnbox(viewModelShownCardBadgeGet));
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The standard text adapter receives the badge string, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardBadgeText, viewModelCardBadgeTextGet);
        }
        // Children run after this binding has given them their view models, so they bind with the
        // values set in this pass.
        executeBindingsOn(profileBinding);
        executeBindingsOn(sponsorBinding);
        executeBindingsOn(coopBinding);
        executeBindingsOn(receiptsBinding);
        executeBindingsOn(paymentBinding);
        executeBindingsOn(carsBinding);
        executeBindingsOn(favoriteLocationsBinding);
        executeBindingsOn(adminMyOkBinding);
    }

    /**
     * The owner is passed to every child binding as well, so observers inside the includes follow
     * the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        profileBinding.setLifecycleOwner(lifecycleOwner);
        sponsorBinding.setLifecycleOwner(lifecycleOwner);
        coopBinding.setLifecycleOwner(lifecycleOwner);
        receiptsBinding.setLifecycleOwner(lifecycleOwner);
        paymentBinding.setLifecycleOwner(lifecycleOwner);
        carsBinding.setLifecycleOwner(lifecycleOwner);
        favoriteLocationsBinding.setLifecycleOwner(lifecycleOwner);
        adminMyOkBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 3 is accepted. Setting it marks bit 0x200 and asks for a rebind. Any other
     * id leaves the state unchanged and returns false, so the caller can tell the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3 holds the UserViewModel
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.user.UserViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            // Lets anything observing this binding know that variable 3 changed.
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sends the log-out button's click to the view model in value. executeBindings sets value
     * before the listener is attached to the button.
     */
    public static class LogOutClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.UserViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onLogOutClicked(view);
        }
    }
}
