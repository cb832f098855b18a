/*
 * Binds the map screen's layout to a MapViewModel: the constructor takes the views and ten
 * included child bindings out of a 31-slot array built from the inflated root, and executeBindings
 * pushes view-model data into them. All state lives in mDirtyFlags, a bitmask where bits 1 to 64
 * mark the seven registered observables (local ids 0 to 6), 128 marks a new view model from
 * setVariable and 256 marks a full invalidate. Observable changes arrive in onFieldChange, which
 * sets the matching bit, and setVariable and invalidateAll also schedule a rebind. executeBindings
 * then takes and clears the mask and refreshes only the sections whose mask overlaps it. Each pass
 * ends by running the included bindings, and invalidateAll, hasPendingBindings and
 * setLifecycleOwner are forwarded to them as well.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ViewBindingAdapters2;
import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import map.layout.LayoutHeightListener;
import app.map.overlay.MotionBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

import shape.dk.okbil.pages.find.MapStateDelegate;
import shape.dk.okbil.pages.find.MapViewModel;
import shape.dk.okbil.pages.find.map.OnboardingLoginViewModel;
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesButtonViewModel;
import shape.dk.okbil.pages.find.parking.MapParkingViewModel;
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardViewModel;
import shape.dk.okbil.pages.find.permissions.GPSPermissionRequestViewModel;
import shape.dk.okbil.pages.find.permissions.LocationPermissionRequestViewModel;
import shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel;
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel;

public class MapFragmentBinding extends MapBinding {

    /**
     * Describes which slots in the bound-view array hold included layouts, so mapBindings can
     * inflate-bind them as child bindings rather than plain views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views found by id instead of by binding tag; here only the
     * top-right icon row, which lands in slot 30.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Sized to 31 to match the slot count passed to mapBindings; each setIncludes call names a
        // container slot, the layout names it includes, the slots those child bindings go into and
        // their layout resources.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // Container slot 7 is the only one with two includes: the parking card goes to slot 20 and
        // the area-code card to slot 21, which is where the constructor later reads them.
        sIncludes.setIncludes(7, new String[]{"card_parking", "card_parking_areacode"}, new int[]{20, 21}, new int[]{R.layout.card_parking, R.layout.card_parking_areacode});
        sIncludes.setIncludes(8, new String[]{"point_of_interest_info_card"}, new int[]{22}, new int[]{R.layout.point_of_interest_info_card});
        sIncludes.setIncludes(9, new String[]{"nearby_services_button"}, new int[]{23}, new int[]{R.layout.nearby_services_button});
        sIncludes.setIncludes(10, new String[]{"smart_directions_button"}, new int[]{24}, new int[]{R.layout.smart_directions_button});
        sIncludes.setIncludes(11, new String[]{"dialog_giftcard_campaign"}, new int[]{25}, new int[]{R.layout.dialog_giftcard_campaign});
        sIncludes.setIncludes(12, new String[]{"view_permission_request_with_actions"}, new int[]{26}, new int[]{R.layout.view_permission_request_with_actions});
        sIncludes.setIncludes(13, new String[]{"view_permission_request_with_actions"}, new int[]{27}, new int[]{R.layout.view_permission_request_with_actions});
        sIncludes.setIncludes(14, new String[]{"view_login_map_card"}, new int[]{28}, new int[]{R.layout.view_login_map_card});
        // Slot 19 is the last container; its child binding goes to slot 29, the highest include
        // slot, leaving 30 for the id-mapped view.
        sIncludes.setIncludes(19, new String[]{"map_parking_pin"}, new int[]{29}, new int[]{R.layout.map_parking_pin});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_right_icons, 30);
    }

    /**
     * The four click listeners are created once and kept across rebinds; each pass only re-points
     * their viewModel field, so a view keeps the same listener instance while the view model
     * changes.
     */
    public FavLocationClickListener mViewModelFavLocationClickAndroidViewViewOnClickListener;
    public TrackUserClickListener mViewModelOnTrackUserClickedAndroidViewViewOnClickListener;
    public TryAgainClickListener mViewModelTryAgainClickedAndroidViewViewOnClickListener;
    public EvDebugClickListener mViewModelOnEVDebugClickedAndroidViewViewOnClickListener;
    /**
     * Starts at all bits set, but the constructor's invalidateAll call replaces it with 256 before
     * the first pass. Bits 1, 2, 4, 8, 16, 32 and 64 follow the observables registered under local
     * ids 0 to 6, 128 is set by setVariable and 256 by invalidateAll.
     */
    public long mDirtyFlags = -1L;
    /**
     * Held so the next rebind can detach it from the bottom sheet before attaching a new one;
     * without it, every rebind would stack another layout-change listener.
     */
    private LayoutHeightListener mLayoutHeightListener;
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @Nullable
    public final MapBinding2 jalvoRioButton;
    @Nullable
    public final GiftCardCampaignDialogBinding giftCardCampaignDialog;
    @Nullable
    public final BaseDialogBinding locationPermissionRequest;
    @Nullable
    public final BaseDialogBinding gpsPermissionRequest;
    @Nullable
    public final OnboardingLoginBinding2 loginMapCard;
    @NonNull
    public final TextView errorViewDescription;
    @NonNull
    public final CardView tryAgainCard;
    @Nullable
    public final MapParkingBinding mapParkingPin;
    @Nullable
    public final ParkingInfoCardBinding2 parkingInfoCard;
    @Nullable
    public final MapBinding3 parkingAreaCodeCard;
    @Nullable
    public final PointOfInterestCardBinding pointOfInterestCard;
    @Nullable
    public final NearbyServicesButtonBinding nearbyServicesButton;

    /**
     * mapBindings walks the root once and fills a 31-entry array in which each slot holds a view
     * or an included child binding; the private constructor then reads the array.
     */
    public MapFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private MapFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] mapBindings) {
        // The 7 passed up is the number of observable slots this binding registers with
        // updateRegistration, ids 0 to 6; the remaining arguments are array slots cast to the view
        // types the parent class stores.
        super(bindingComponent, root, 7,
                (MotionLayout) mapBindings[2],
                (FrameLayout) mapBindings[16],
                (ImageView) mapBindings[6],
                (ImageView) mapBindings[5],
                (FrameLayout) mapBindings[15],
                (FrameLayout) mapBindings[14],
                (LinearLayout) mapBindings[3],
                (ImageView) mapBindings[4],
                (FrameLayout) mapBindings[9],
                (FrameLayout) mapBindings[11], (LinearLayout) mapBindings[7],
                (FrameLayout) mapBindings[19],
                (FrameLayout) mapBindings[13],
                (FrameLayout) mapBindings[12],
                (FrameLayout) mapBindings[8],
                (FrameLayout) mapBindings[10],
                (LinearLayout) mapBindings[30]);

        // mapBindings located these views through their layout tags; clearing the tags afterwards
        // keeps the markers from staying on the views.
        this.motionContainer.setTag(null);
        this.frameLeft.setTag(null);
        this.imageTop.setTag(null);
        this.imageBottom.setTag(null);
        this.frameMiddle.setTag(null);
        this.frameFront.setTag(null);
        this.layoutBottomSheet.setTag(null);
        ((FrameLayout) mapBindings[0]).setTag(null);

        this.viewSwitcher = (ViewSwitcher) mapBindings[1];
        this.viewSwitcher.setTag(null);
        // setContainedBinding records this binding as the child's container, so the child's own
        // rebind requests are handled through the parent. Slot 24 comes from container slot 10's
        // include.
        setContainedBinding(this.jalvoRioButton = (MapBinding2) mapBindings[24]);
        setContainedBinding(this.giftCardCampaignDialog = (GiftCardCampaignDialogBinding) mapBindings[25]);
        setContainedBinding(this.locationPermissionRequest = (BaseDialogBinding) mapBindings[26]);
        setContainedBinding(this.gpsPermissionRequest = (BaseDialogBinding) mapBindings[27]);
        setContainedBinding(this.loginMapCard = (OnboardingLoginBinding2) mapBindings[28]);

        this.errorViewDescription = (TextView) mapBindings[17];
        this.errorViewDescription.setTag(null);

        this.tryAgainCard = (CardView) mapBindings[18];
        this.tryAgainCard.setTag(null);

        setContainedBinding(this.mapParkingPin = (MapParkingBinding) mapBindings[29]);
        // Slots 20 and 21 are the two includes of container slot 7.
        setContainedBinding(this.parkingInfoCard = (ParkingInfoCardBinding2) mapBindings[20]);
        setContainedBinding(this.parkingAreaCodeCard = (MapBinding3) mapBindings[21]);

        setContainedBinding(this.pointOfInterestCard = (PointOfInterestCardBinding) mapBindings[22]);
        setContainedBinding(this.nearbyServicesButton = (NearbyServicesButtonBinding) mapBindings[23]);
        // These views are fields inherited from the parent class, assigned by the super call; they
        // are untagged here along with the rest.
        this.imageRight.setTag(null);
        this.frameTop.setTag(null);
        this.frameBottom.setTag(null);
        this.layoutTop.setTag(null);
        this.frameRight.setTag(null);
        this.frameCenter.setTag(null);
        this.frameOverlay.setTag(null);
        this.frameContent.setTag(null);
        this.frameBack.setTag(null);
        // Links the root view to this binding, so the binding can later be found from the view.
        setRootTag(root);

        // Sets the mask to 256 and requests the first pass, so every section, including the
        // 256-only one, runs once after construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the same lock the change handlers use, so a change
        // that arrives while this pass runs sets a fresh bit for the next pass instead of being
        // wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MapViewModel mapViewModel = this.mViewModel;

        // Defaults for when there is no view model or an observable is missing: 0 is View.VISIBLE
        // for the visibility ints, and null view models and listeners are handed to the views and
        // children as they are.
        int evDebugVisibility = 0;
        int favLocationVisibility = 0;
        int parkingAreaCodeVisibility = 0;
        int trackUserIcon = 0;
        int viewModelGetMapMotionStateGetConstraint = 0;
        MapViewModel.State viewState = null;
        String errorViewDescriptionStringValue = null;
        OnboardingLoginViewModel onboardingLoginViewModel = null;
        PointOfInterestCardViewModel pointOfInterestCardViewModel = null;
        ParkingInfoCardViewModel viewModelParkingInfoCardViewModel = null;
        FavLocationClickListener favLocationClickListener = null;
        TrackUserClickListener trackUserClickListener = null;
        EvDebugClickListener evDebugClickListener = null;
        TryAgainClickListener tryAgainClickListener = null;
        NearbyServicesButtonViewModel mapViewModelNearbyServicesButtonViewModel = null;
        LocationPermissionRequestViewModel mapViewModelLocationPermissionRequestViewModel = null;
        MotionLayout.TransitionListener mapViewModelMotionLayoutTransitionListener = null;
        GiftCardCampaignDialogViewModel mapViewModelGiftCardCampaignDialogViewModel = null;
        MapParkingViewModel mapViewModelMapParkingViewModel = null;
        GPSPermissionRequestViewModel mapViewModelGpsPermissionRequestViewModel = null;
        // 511 is bits 1 through 256 together; if none is set, only the child bindings run at the
        // end.
        if ((dirtyFlags & 511L) != 0) {
            // 384 is 256 plus 128, so this section runs only on a full invalidate or a new view
            // model, never on an observable change alone.
            if ((dirtyFlags & 384L) != 0) {
                if (mapViewModel != null) {
                    mapViewModelLocationPermissionRequestViewModel = mapViewModel.getLocationPermissionRequestViewModel();
                    if (this.mViewModelFavLocationClickAndroidViewViewOnClickListener == null) {
                        this.mViewModelFavLocationClickAndroidViewViewOnClickListener = new FavLocationClickListener();
                    }
                    favLocationClickListener = this.mViewModelFavLocationClickAndroidViewViewOnClickListener;
                    // The listener reads viewModel only when clicked, so re-pointing the cached
                    // instance here is enough to route clicks to the current view model.
                    favLocationClickListener.viewModel = mapViewModel;

                    if (this.mViewModelOnTrackUserClickedAndroidViewViewOnClickListener == null) {
                        this.mViewModelOnTrackUserClickedAndroidViewViewOnClickListener = new TrackUserClickListener();
                    }
                    trackUserClickListener = this.mViewModelOnTrackUserClickedAndroidViewViewOnClickListener;
                    trackUserClickListener.viewModel = mapViewModel;

                    mapViewModelNearbyServicesButtonViewModel = mapViewModel.getNearbyServicesButtonViewModel();
                    mapViewModelMotionLayoutTransitionListener = mapViewModel.getMotionLayoutTransitionListener();

                    if (this.mViewModelTryAgainClickedAndroidViewViewOnClickListener == null) {
                        this.mViewModelTryAgainClickedAndroidViewViewOnClickListener = new TryAgainClickListener();
                    }
                    tryAgainClickListener = this.mViewModelTryAgainClickedAndroidViewViewOnClickListener;
                    tryAgainClickListener.viewModel = mapViewModel;

                    mapViewModelMapParkingViewModel = mapViewModel.getMapParkingViewModel();
                    pointOfInterestCardViewModel = mapViewModel.getPointOfInterestCardViewModel();

                    if (this.mViewModelOnEVDebugClickedAndroidViewViewOnClickListener == null) {
                        this.mViewModelOnEVDebugClickedAndroidViewViewOnClickListener = new EvDebugClickListener();
                    }
                    evDebugClickListener = this.mViewModelOnEVDebugClickedAndroidViewViewOnClickListener;
                    evDebugClickListener.viewModel = mapViewModel;

                    onboardingLoginViewModel = mapViewModel.getOnboardingLoginViewModel();
                    mapViewModelGpsPermissionRequestViewModel = mapViewModel.getGpsPermissionRequestViewModel();
                    mapViewModelGiftCardCampaignDialogViewModel = mapViewModel.getGiftCardCampaignDialogViewModel();
                }
                // The parking info card's view model is reached through the parking view model, so
                // it stays null whenever that one is null.
                if (mapViewModelMapParkingViewModel != null) {
                    viewModelParkingInfoCardViewModel = mapViewModelMapParkingViewModel.getParkingInfoCardViewModel();
                }
            }
            // 392 adds bit 8, the track-user observable, to the 256 and 128 bits.
            if ((dirtyFlags & 392L) != 0) {
                ObservableBoolean viewModelTrackUser = null;
                if (mapViewModel != null) {
                    viewModelTrackUser = mapViewModel.getTrackUser();
                }
                // Registering under id 3 makes changes to this observable come back through
                // onFieldChange case 3; passing null drops any earlier registration for that id.
                updateRegistration(3, viewModelTrackUser);
                boolean trackUser = viewModelTrackUser != null ? viewModelTrackUser.get() : false;
                if ((dirtyFlags & 392L) != 0) {
                    if (trackUser) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
                // The track-user flag picks between the selected and deselected location icons,
                // and a missing observable counts as false, which gives the deselected icon.
                trackUserIcon = trackUser ? dk.brarono.okarrivalkit.R.drawable.my_location_icon
                        : dk.brarono.okarrivalkit.R.drawable.my_location_icon_deselected;
            }
            // 439 is 256+128 plus bits 1, 2, 4, 16 and 32, the five observables reached through
            // the map state delegate, so the delegate is looked up only when one of them or the
            // view model changed. A change to the area-code flag alone (bit 64) skips this block.
            if ((dirtyFlags & 439L) != 0) {
                MapStateDelegate mapStateDelegate = null;
                if (mapViewModel != null) {
                    mapStateDelegate = mapViewModel.getMapStateDelegate();
                }
                // 385 adds bit 1, the view-state field registered under id 0.
                if ((dirtyFlags & 385L) != 0) {
                    ObservableField<MapViewModel.State> viewModelGetViewState = null;
                    if (mapStateDelegate != null) {
                        viewModelGetViewState = mapStateDelegate.getViewState();
                    }
                    // Registration happens even when the field is null, so switching to a view
                    // model without a delegate releases the old observer.
                    updateRegistration(0, viewModelGetViewState);
                    if (viewModelGetViewState != null) {
                        viewState = viewModelGetViewState.get();
                    }
                }
                // 386 adds bit 2, the favourite-parking flag registered under id 1.
                if ((dirtyFlags & 386L) != 0) {
                    ObservableBoolean showFavouriteParkingButton = null;
                    if (mapStateDelegate != null) {
                        showFavouriteParkingButton = mapStateDelegate.getShowFavouriteParkingButton();
                    }
                    updateRegistration(1, showFavouriteParkingButton);

                    boolean showFavourite = showFavouriteParkingButton != null ? showFavouriteParkingButton.get() : false;
                    if ((dirtyFlags & 386L) != 0) {
                        if (showFavourite) {
                            dirtyFlags |= 1024L;
                        } else {
                            dirtyFlags |= 512L;
                        }
                    }
                    // INVISIBLE rather than GONE keeps the button's space in the layout when it is
                    // hidden.
                    favLocationVisibility = showFavourite ? View.VISIBLE : View.INVISIBLE;
                }
                // 388 adds bit 4, the EV debug flag registered under id 2.
                if ((dirtyFlags & 388L) != 0) {
                    ObservableBoolean showEVDebugButton = null;
                    if (mapStateDelegate != null) {
                        showEVDebugButton = mapStateDelegate.getShowEVDebugButton();
                    }
                    updateRegistration(2, showEVDebugButton);
                    boolean showEvDebug = showEVDebugButton != null ? showEVDebugButton.get() : false;
                    if ((dirtyFlags & 388L) != 0) {
                        if (showEvDebug) dirtyFlags |= 16384L;
                        else dirtyFlags |= 8192L;
                    }
                    evDebugVisibility = showEvDebug ? View.VISIBLE : View.INVISIBLE;
                }
                // 400 adds bit 16, the motion state field registered under id 4.
                if ((dirtyFlags & 400L) != 0) {
                    ObservableField<MapViewModel.MapMotionState> mapMotionStateField = null;
                    if (mapStateDelegate != null) {
                        mapMotionStateField = mapStateDelegate.getMapMotionState();
                    }
                    updateRegistration(4, mapMotionStateField);
                    MapViewModel.MapMotionState mapMotionState = mapMotionStateField != null ? mapMotionStateField.get() : null;
                    // With no motion state, the constraint passed on stays 0.
                    if (mapMotionState != null) {
                        viewModelGetMapMotionStateGetConstraint = mapMotionState.getConstraint();
                    }
                }
                // 416 adds bit 32, the error label field registered under id 5.
                if ((dirtyFlags & 416L) != 0) {
                    ObservableField<String> errorViewDescriptionLabel = null;
                    if (mapStateDelegate != null) {
                        errorViewDescriptionLabel = mapStateDelegate.getErrorViewDescriptionLabel();
                    }
                    updateRegistration(5, errorViewDescriptionLabel);
                    if (errorViewDescriptionLabel != null)
                        errorViewDescriptionStringValue = errorViewDescriptionLabel.get();
                }
            }

            // 448 adds bit 64, the area-code feature flag registered under id 6; it is read from
            // the view model directly, not from the delegate.
            if ((dirtyFlags & 448L) != 0) {
                ObservableBoolean parkWithAreaCodeFeatureEnabled = null;
                if (mapViewModel != null) {
                    parkWithAreaCodeFeatureEnabled = mapViewModel.getParkWithAreaCodeFeatureEnabled();
                }
                updateRegistration(6, parkWithAreaCodeFeatureEnabled);

                boolean areaCodeEnabled = parkWithAreaCodeFeatureEnabled != null ? parkWithAreaCodeFeatureEnabled.get() : false;
                if ((dirtyFlags & 448L) != 0) {
                    if (areaCodeEnabled) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }
                // GONE, unlike the INVISIBLE used for the two image buttons, removes the area-code
                // card from the layout entirely when the feature is off.
                parkingAreaCodeVisibility = areaCodeEnabled ? View.VISIBLE : View.GONE;
            }

        }
        if ((dirtyFlags & 384L) != 0) {
            // The transition listener, click listeners and child view models are replaced as a
            // group whenever the view model changes or everything is invalidated.
            this.motionContainer.setTransitionListener(mapViewModelMotionLayoutTransitionListener);
            this.imageTop.setOnClickListener(evDebugClickListener);
            this.imageBottom.setOnClickListener(favLocationClickListener);

            LinearLayout layoutBottomSheet = this.layoutBottomSheet;
            Intrinsics.checkNotNullParameter(layoutBottomSheet, "<this>");
            Intrinsics.checkNotNullParameter(mapViewModel, "viewModel");
            // The previous listener is detached before the new one is created, so exactly one
            // listener, bound to the current view model, stays on the bottom sheet.
            if (this.mLayoutHeightListener != null) {
                layoutBottomSheet.removeOnLayoutChangeListener(this.mLayoutHeightListener);
            }
            this.mLayoutHeightListener = new LayoutHeightListener(mapViewModel, layoutBottomSheet);
            layoutBottomSheet.addOnLayoutChangeListener(this.mLayoutHeightListener);
            // Slots 24 and 21 get the whole MapViewModel, while the other children get view models
            // taken from it.
            this.jalvoRioButton.setViewModel(mapViewModel);
            this.giftCardCampaignDialog.setViewModel(mapViewModelGiftCardCampaignDialogViewModel);
            this.locationPermissionRequest.setViewModel(mapViewModelLocationPermissionRequestViewModel);
            this.gpsPermissionRequest.setViewModel(mapViewModelGpsPermissionRequestViewModel);
            this.loginMapCard.setViewModel(onboardingLoginViewModel);
            this.tryAgainCard.setOnClickListener(tryAgainClickListener);
            this.mapParkingPin.setViewModel(mapViewModelMapParkingViewModel);
            this.parkingInfoCard.setViewModel(viewModelParkingInfoCardViewModel);
            this.parkingAreaCodeCard.setViewModel(mapViewModel);
            this.pointOfInterestCard.setViewModel(pointOfInterestCardViewModel);
            this.nearbyServicesButton.setViewModel(mapViewModelNearbyServicesButtonViewModel);
            this.imageRight.setOnClickListener(trackUserClickListener);
        }
        if ((dirtyFlags & 400L) != 0) {
            MotionBindingAdapter.setConstraint(this.motionContainer, viewModelGetMapMotionStateGetConstraint);
        }
        // Bit 256 is set only by invalidateAll, so these two frames are bound once per full
        // invalidate and not on setVariable or on observable changes.
        if ((dirtyFlags & 256L) != 0) {
            ViewBindingAdapters2.bind(this.frameLeft, true);
            ViewBindingAdapters2.bind(this.frameMiddle, true);
        }
        if ((dirtyFlags & 388L) != 0) {
            this.imageTop.setVisibility(evDebugVisibility);
        }
        if ((dirtyFlags & 386L) != 0) {
            this.imageBottom.setVisibility(favLocationVisibility);
        }
        if ((dirtyFlags & 385L) != 0) {
            // A null view state leaves the switcher showing what it already had.
            if (viewState != null) {
                this.viewSwitcher.setViewState(viewState);
            }
        }
        if ((dirtyFlags & 416L) != 0) {
            // The label text is read under bit 32 and written here; a null label is passed
            // straight to the adapter.
            TextViewBindingAdapter.setText(this.errorViewDescription, errorViewDescriptionStringValue);
        }
        if ((dirtyFlags & 448L) != 0) {
            // Visibility is applied to the included card's root view, since the child binding
            // itself is not a view.
            this.parkingAreaCodeCard.getRoot().setVisibility(parkingAreaCodeVisibility);
        }
        if ((dirtyFlags & 392L) != 0) {
            this.imageRight.setImageResource(trackUserIcon);
        }
        // Children run after this binding has handed them their new view models above, so they
        // bind the new values in the same pass.
        executeBindingsOn(this.parkingInfoCard);
        executeBindingsOn(this.parkingAreaCodeCard);
        executeBindingsOn(this.pointOfInterestCard);
        executeBindingsOn(this.nearbyServicesButton);
        executeBindingsOn(this.jalvoRioButton);
        executeBindingsOn(this.giftCardCampaignDialog);
        executeBindingsOn(this.locationPermissionRequest);
        executeBindingsOn(this.gpsPermissionRequest);
        executeBindingsOn(this.loginMapCard);
        executeBindingsOn(this.mapParkingPin);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        if (this.parkingInfoCard.hasPendingBindings()) return true;
        if (this.parkingAreaCodeCard.hasPendingBindings()) return true;
        if (this.pointOfInterestCard.hasPendingBindings()) return true;
        if (this.nearbyServicesButton.hasPendingBindings()) return true;
        if (this.jalvoRioButton.hasPendingBindings()) return true;
        if (this.giftCardCampaignDialog.hasPendingBindings()) return true;
        if (this.locationPermissionRequest.hasPendingBindings()) return true;
        if (this.gpsPermissionRequest.hasPendingBindings()) return true;
        if (this.loginMapCard.hasPendingBindings()) return true;
        if (this.mapParkingPin.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending observable bits are replaced, which
            // loses nothing because every section mask contains 256 and so runs anyway.
            this.mDirtyFlags = 256;
        }
        // Each child is invalidated too, so its own full pass runs when this binding's pass calls
        // executeBindingsOn on it.
        this.parkingInfoCard.invalidateAll();
        this.parkingAreaCodeCard.invalidateAll();
        this.pointOfInterestCard.invalidateAll();
        this.nearbyServicesButton.invalidateAll();
        this.jalvoRioButton.invalidateAll();
        this.giftCardCampaignDialog.invalidateAll();
        this.locationPermissionRequest.invalidateAll();
        this.gpsPermissionRequest.invalidateAll();
        this.loginMapCard.invalidateAll();
        this.mapParkingPin.invalidateAll();
        // Schedules the pass instead of running it now; several invalidations before the pass are
        // merged into one.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMapStateDelegateViewState((ObservableField<MapViewModel.State>) object, fieldId);
            case 1:
                return onChangeViewModelMapStateDelegateShowFavouriteParkingButton((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelMapStateDelegateShowEVDebugButton((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelTrackUser((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelMapStateDelegateMapMotionState((ObservableField<MapViewModel.MapMotionState>) object, fieldId);
            case 5:
                return onChangeViewModelMapStateDelegateErrorViewDescriptionLabel((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelParkWithAreaCodeFeatureEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    // Field id 0 means the whole observable changed.
    private boolean onChangeViewModelMapStateDelegateViewState(ObservableField<MapViewModel.State> viewModelMapStateDelegateViewState, int fieldId) {
        // Any narrower property id is ignored, and false tells the caller no rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Registered under id 2 is the EV flag and under 1 this favourite flag; this one sets bit 2,
     * which masks 386 and 439 pick up.
     */
    private boolean onChangeViewModelMapStateDelegateShowFavouriteParkingButton(ObservableBoolean viewModelMapStateDelegateShowFavouriteParkingButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 4, picked up by masks 388 and 439, which refresh the EV debug button's visibility.
     */
    private boolean onChangeViewModelMapStateDelegateShowEVDebugButton(ObservableBoolean viewModelMapStateDelegateShowEVDebugButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 8, which only mask 392 contains, so only the location icon is recomputed.
     */
    private boolean onChangeViewModelTrackUser(ObservableBoolean viewModelTrackUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 16, picked up by masks 400 and 439, which push a new constraint to the motion
     * container.
     */
    private boolean onChangeViewModelMapStateDelegateMapMotionState(ObservableField<MapViewModel.MapMotionState> viewModelMapStateDelegateMapMotionState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 32, picked up by masks 416 and 439, which rewrite the error description text.
     */
    private boolean onChangeViewModelMapStateDelegateErrorViewDescriptionLabel(ObservableField<String> viewModelMapStateDelegateErrorViewDescriptionLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 64, which only mask 448 contains, so only the area-code card's visibility is
     * recomputed.
     */
    private boolean onChangeViewModelParkWithAreaCodeFeatureEnabled(ObservableBoolean viewModelParkWithAreaCodeFeatureEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.parkingInfoCard.setLifecycleOwner(lifecycleOwner);
        this.parkingAreaCodeCard.setLifecycleOwner(lifecycleOwner);
        this.pointOfInterestCard.setLifecycleOwner(lifecycleOwner);
        this.nearbyServicesButton.setLifecycleOwner(lifecycleOwner);
        this.jalvoRioButton.setLifecycleOwner(lifecycleOwner);
        this.giftCardCampaignDialog.setLifecycleOwner(lifecycleOwner);
        this.locationPermissionRequest.setLifecycleOwner(lifecycleOwner);
        this.gpsPermissionRequest.setLifecycleOwner(lifecycleOwner);
        this.loginMapCard.setLifecycleOwner(lifecycleOwner);
        this.mapParkingPin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so a caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // Variable id 3 is the map view model.
        if (3 == variableId) {
            this.mViewModel = (MapViewModel) variable;
            synchronized (this) {
                // Bit 128 is part of every section mask, so a new view model makes the next pass
                // recompute all sections except the 256-only one.
                this.mDirtyFlags |= 128;
            }
            // Notifies listeners of this binding that property 3 changed, then schedules the pass.
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards clicks on the bottom image to the favourite-location handler of whichever view
     * model executeBindings last assigned.
     */
    public static class FavLocationClickListener implements View.OnClickListener {
        public MapViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onFavLocationClicked(view);
        }
    }

    /**
     * Attached to the right image, which also shows the track-user icon; clicks go to the current
     * view model's track-user handler.
     */
    public static class TrackUserClickListener implements View.OnClickListener {
        public MapViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onTrackUserClicked(view);
        }
    }

    /**
     * Attached to the top image, whose visibility follows the EV debug flag; clicks go to the view
     * model's EV debug handler.
     */
    public static class EvDebugClickListener implements View.OnClickListener {
        public MapViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onEVDebugClicked(view);
        }
    }


    /**
     * Attached to the try-again card shown with the error description; clicks go to the view
     * model's try-again handler.
     */
    public static class TryAgainClickListener implements View.OnClickListener {
        public MapViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.tryAgainClicked(view);
        }
    }
}
