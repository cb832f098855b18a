/*
 * Binds a paged popover. An included header binding inside the inner layout, a pager of card
 * items, two cards and a background image are driven from two variables: a parking-area view model
 * and a popover view model. Setters and onFieldChange set dirty bits and request a rebind.
 * executeBindings takes and clears the bits under the lock, reads only the values whose bits are
 * set, re-points the seven observable registrations and then writes only the affected views. The
 * included header binding shares invalidation, pending state and lifecycle owner with this one,
 * and it is executed at the end of each pass.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;
import dk.brarono.sharedapplication.ui.widgets.SmartViewPager;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;

import app.adapters.CardBindingAdapters;
import app.adapters.PagerBindingAdapter;
import app.adapters.ViewBindingAdapters;
import app.bootstrap.AppState;
import app.dialog.InfoPopoverViewModel;
import app.databinding.DisplayMetricsUtil;

/**
 * Dirty bits: 0x1 to 0x40 are the seven observed fields (local ids 0 to 6), 0x80 marks a new
 * parkingArea, 0x100 a new daldaTra and 0x200 a full refresh. Bits 0x400 to 0x2000 only record
 * the full-screen branch within one pass.
 */
public class ParkingAreaPopoverBinding2 extends ParkingAreaPopoverBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Seven slots in total; the layout at slot 2 includes the header layout, whose binding
        // lands in slot 6 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2,
                new String[]{"card_popover_view_parking_header"}, new int[]{6}, new int[]{R.layout.card_popover_view_parking_header});
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x200.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final MaterialCardView parkingCard;
    @Nullable
    public final ParkingAreaNameAndCodeBinding daldaTraHeaderBinding;
    @NonNull
    public final SmartViewPager pager;
    @NonNull
    public final MaterialCardView popoverCard;
    @NonNull
    public final ImageView backgroundImage;

    public ParkingAreaPopoverBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes makes mapBindings create the included header's binding and place it in
        // slot 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, null));
    }

    // The views are mapped once and passed on to the super constructor.
    private ParkingAreaPopoverBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Seven is the number of local observable ids (0 to 6) used by updateRegistration and
        // onFieldChange; slot 0 is the container frame kept by the super class.
        super(bindingComponent, root, 7, (FrameLayout) bindings[0]);
        this.parkingCard = (MaterialCardView) bindings[1];
        this.parkingCard.setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        this.daldaTraHeaderBinding = (ParkingAreaNameAndCodeBinding) bindings[6];
        // Registering the header as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.daldaTraHeaderBinding);
        this.pager = (SmartViewPager) bindings[3];
        this.pager.setTag(null);
        this.popoverCard = (MaterialCardView) bindings[4];
        this.popoverCard.setTag(null);
        this.backgroundImage = (ImageView) bindings[5];
        this.backgroundImage.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // Sets 0x200, so the first pass reads every value and also hides the popover card.
        invalidateAll();
    }

    @Override
    public void setParkingArea(@Nullable ParkingAreaNameAndCodeViewModel parkingArea) {
        this.mParkingArea = parkingArea;
        synchronized (this) {
            // 0x80 is tested only by the 0x280 mask, which hands the new model to the header
            // binding.
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDaldaTra(@Nullable DaldaTraViewModel daldaTra) {
        this.mDaldaTra = daldaTra;
        synchronized (this) {
            // 0x100 is in every daldaTra mask, so a new popover rereads all seven observables.
            this.dirtyFlags |= 256L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are copied once, so every branch of this pass works on the same instances.
        ParkingAreaNameAndCodeViewModel parkingArea = this.mParkingArea;
        DaldaTraViewModel daldaTra = this.mDaldaTra;
        int parkingCardTopMargin = 0;
        int containerPaddingHorizontal = 0;
        boolean pagerSmoothScroll = false;
        int pagerCurrentIndex = 0;
        ObservableArrayList<DaldaTraViewModel.CardItem> pagerItems = null;
        int parkingCardOuterBackgroundColor = 0;
        OnItemBind<Object> pagerItemBinding = null;
        int backgroundImageImageResource = 0;
        int parkingCardInnerBackgroundColor = 0;
        boolean isParkingCardFullScreen = false;
        InfoPopoverViewModel daldaTraHeader = null;
        // 0x37f is every bit except 0x80, so a parkingArea change alone skips all daldaTra
        // reads.
        if ((dirtyFlags & 0x37fL) != 0) {


            // 0x303 covers stepIndex, the header background, a new daldaTra or a full refresh; the
            // header model read here also feeds setAreaInfo under 0x300.
            if ((dirtyFlags & 0x303L) != 0) {
                if (daldaTra != null) {
                    // read daldaTra.daldaTraHeaderViewModel
                    daldaTraHeader = daldaTra.getDaldaTraHeaderViewModel();
                }


                if ((dirtyFlags & 0x301L) != 0) {


                    // read daldaTraHeader.stepIndex
                    ObservableInt stepIndex = null;
                    if (daldaTraHeader != null) {
                        stepIndex = daldaTraHeader.stepIndex;
                    }
                    // Re-points local field 0 at the current stepIndex, or at nothing when the
                    // header is null, so later changes reach onFieldChange case 0 from the current
                    // observable.
                    updateRegistration(0, stepIndex);


                    // The step index is used as a resource id for the background image and as
                    // input to setCardColorResource; with no observable it stays 0.
                    if (stepIndex != null) {
                        // read daldaTraHeader.stepIndex.get()
                        backgroundImageImageResource = stepIndex.get();
                    }
                }
                if ((dirtyFlags & 0x302L) != 0) {


                    // read daldaTraHeader.backgroundColor
                    ObservableInt backgroundColor = null;
                    if (daldaTraHeader != null) {
                        backgroundColor = daldaTraHeader.backgroundColor;
                    }
                    updateRegistration(1, backgroundColor);


                    if (backgroundColor != null) {
                        // read daldaTraHeader.backgroundColor.get()
                        parkingCardInnerBackgroundColor = backgroundColor.get();
                    }
                }
            }
            // A change to either smoothScroll (0x4) or currentIndex (0x8) rereads both, because
            // setCurrentItem takes them as a pair.
            if ((dirtyFlags & 0x30cL) != 0) {

                // read daldaTra.getSmoothScroll()
                ObservableBoolean observableBoolean = null;
                // read daldaTra.getCurrentIndex()
                ObservableInt observableInt = null;

                if (daldaTra != null) {
                    // read daldaTra.smoothScroll
                    observableBoolean = daldaTra.getSmoothScroll();
                    // read daldaTra.currentIndex
                    observableInt = daldaTra.getCurrentIndex();
                }
                updateRegistration(2, observableBoolean);
                updateRegistration(3, observableInt);


                if (observableBoolean != null) {
                    // read daldaTra.smoothScroll.get()
                    pagerSmoothScroll = observableBoolean.get();
                }
                if (observableInt != null) {
                    // read daldaTra.currentIndex.get()
                    pagerCurrentIndex = observableInt.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {


                // read daldaTra.isFullScreen
                ObservableBoolean isFullScreen = null;
                if (daldaTra != null) {
                    isFullScreen = daldaTra.isFullScreen();
                }
                updateRegistration(4, isFullScreen);


                // A null daldaTra or a null observable counts as not full screen, which gives the
                // 40 dp margin and 8 dp padding below.
                if (isFullScreen != null) {
                    // read daldaTra.isFullScreen.get()
                    isParkingCardFullScreen = isFullScreen.get();
                }

                if ((dirtyFlags & 0x310L) != 0) {
                    if (isParkingCardFullScreen) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }


                // read isParkingCardFullScreen ? 0 : 40
                int parkingCardTopMarginDP = isParkingCardFullScreen ? 0 : 40;
                AppState appState = AppState.INSTANCE;
                // Dp become pixels by multiplying by the density and truncating. At density 1.75
                // the margin is 40 × 1.75 = 70 px and the padding 8 × 1.75 = 14 px; at 1.33 the
                // padding is 10.64, cut to 10.
                parkingCardTopMargin = (int) (parkingCardTopMarginDP * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);


                // read isParkingCardFullScreen ? 0 : 8
                int containerPaddingHorizontalDP = isParkingCardFullScreen ? 0 : 8;
                AppState appState1 = AppState.INSTANCE;
                containerPaddingHorizontal = (int) (containerPaddingHorizontalDP * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
            }
            if ((dirtyFlags & 0x320L) != 0) {


                if (daldaTra != null) {
                    // read daldaTra.getItemView()
                    pagerItemBinding = daldaTra.getItemView();
                    // read daldaTra.getItems()
                    pagerItems = daldaTra.getItems();
                }
                // Registered even when daldaTra is null, which drops the listener on a previous
                // item list; mutations of the current list set 0x20 through case 5.
                updateRegistration(5, pagerItems);
            }
            if ((dirtyFlags & 0x340L) != 0) {


                // read daldaTra.getBackgroundColor()
                ObservableField<Integer> observableFieldInteger = null;
                if (daldaTra != null) {
                    observableFieldInteger = daldaTra.getBackgroundColor();
                }
                updateRegistration(6, observableFieldInteger);


                // safeUnbox turns a null Integer into 0, so an unset color yields a card color of
                // 0.
                if (observableFieldInteger != null) {
                    // read daldaTra.getBackgroundColor().get()
                    Integer integer = observableFieldInteger.get();
                    // read safeUnbox(daldaTra.getBackgroundColor().get())
                    parkingCardOuterBackgroundColor = ViewDataBinding.safeUnbox(integer);
                }
            }
        }


        // Margin and padding are written together because both come from the single full-screen
        // flag.
        if ((dirtyFlags & 0x310L) != 0) {

            // read parkingCard.setTopMargin(parkingCardTopMargin)
            ViewBindingAdapters.setTopMargin(this.parkingCard, parkingCardTopMargin);


            // read container.setPaddingLeft(containerPaddingHorizontal)
            ViewBindingAdapter.setPaddingLeft(this.container, containerPaddingHorizontal);
            // read container.setPaddingRight(containerPaddingHorizontal)
            ViewBindingAdapter.setPaddingRight(this.container, containerPaddingHorizontal);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // read parkingCard.setCardBackgroundColor(parkingCardOuterBackgroundColor)
            this.parkingCard.setCardBackgroundColor(parkingCardOuterBackgroundColor);
        }
        // The header model reaches the included binding only for a new daldaTra or a refresh;
        // changes to stepIndex or the header background do not pass it again.
        if ((dirtyFlags & 0x300L) != 0) {

            // read daldaTraHeaderBinding.setAreaInfo(daldaTraHeader)
            this.daldaTraHeaderBinding.setAreaInfo(daldaTraHeader);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // read daldaTraHeaderBinding.setViewModel(parkingArea)
            this.daldaTraHeaderBinding.setViewModel(parkingArea);
        }
        // Runs before setCurrentItem in the same pass, so a new list is in place when the index is
        // applied.
        if ((dirtyFlags & 0x320L) != 0) {

            // read pager.setAdapter(BindingCollectionAdapters.toItemBinding(pagerItemBinding), pagerItems, null, null)
            BindingCollectionAdapters.setAdapter(this.pager, BindingCollectionAdapters.toItemBinding(pagerItemBinding),
                    pagerItems, null, null);
        }
        if ((dirtyFlags & 0x30cL) != 0) {
            // read pager.setCurrentItem(pagerCurrentIndex, pagerSmoothScroll)
            PagerBindingAdapter.setCurrentItem(this.pager, pagerCurrentIndex, pagerSmoothScroll);
        }
        // Only a full refresh hides the popover card; nothing in this binding sets it visible.
        if ((dirtyFlags & 0x200L) != 0) {

            // read popoverCard.setVisibility(View.INVISIBLE)
            this.popoverCard.setVisibility(View.INVISIBLE);
        }
        // The same step-index value drives both the card color resource adapter and the background
        // image resource.
        if ((dirtyFlags & 0x301L) != 0) {

            // read CardBindingAdapters.setCardColorResource(popoverCard, daldaTraHeader.stepIndex)
            CardBindingAdapters.setCardColorResource(this.popoverCard, backgroundImageImageResource);


            // read backgroundImage.setImageResource(backgroundImageImageResource)
            this.backgroundImage.setImageResource(backgroundImageImageResource);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // read popoverCard.setCardBackgroundColor(parkingCardInnerBackgroundColor)
            this.popoverCard.setCardBackgroundColor(parkingCardInnerBackgroundColor);
        }
        // The header runs its own pending bindings last, after it has received setAreaInfo and
        // setViewModel in this pass.
        executeBindingsOn(daldaTraHeaderBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included header also counts, since the header is executed from
        // this binding's pass.
        if (daldaTraHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        // The header is invalidated too, so a full refresh redraws both levels.
        daldaTraHeaderBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean setter = false;

        // Each case maps local id n to dirty bit 1 << n and reacts only to BR._all; any other
        // field id returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0:
                ObservableInt observableInt = (ObservableInt) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    setter = true;
                }
                return setter;
            case 1:
                ObservableInt observableInt1 = (ObservableInt) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    setter = true;
                }
                return setter;
            case 2:
                ObservableBoolean observableBoolean = (ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x4L;
                    }
                    setter = true;
                }
                return setter;
            case 3:
                // For example, a currentIndex change arrives as id 3 and sets 0x8. The next pass
                // then enters only the 0x30c branches, rereads smoothScroll and currentIndex, and
                // calls setCurrentItem.
                ObservableInt observableInt2 = (ObservableInt) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                    }
                    setter = true;
                }
                return setter;
            case 4:
                ObservableBoolean observableBoolean1 = (ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    setter = true;
                }
                return setter;
            case 5:
                ObservableArrayList observableArrayList = (ObservableArrayList) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                    setter = true;
                }
                return setter;
            case 6:
                ObservableField observableField = (ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                    setter = true;
                }
                return setter;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes with the same lifecycle owner.
        this.daldaTraHeaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object parkingArea) {
        boolean variableSet = true;
        // Id 2 is parkingArea and 3 is daldaTra, matching the ids passed to
        // notifyPropertyChanged.
        if (2 == variableId) {
            setParkingArea((ParkingAreaNameAndCodeViewModel) parkingArea);
        } else if (3 == variableId) {
            setDaldaTra((DaldaTraViewModel) parkingArea);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
