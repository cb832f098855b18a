/*
 * Fills one vehicle row of a station popover from its view model: image, title, subtitle, a
 * description card, a selected marker and two tap targets. Setting the variable or invalidating
 * sets bits in dirtyFlags and requests a rebind. executeBindings then snapshots those bits and
 * reads each value from the view model once. It derives text sizes, the card margin and
 * visibilities, and writes all views in one block. Two small holder classes keep the current view
 * model so that the card tap and the free-details action reach it, and each is created once and
 * reused.
 */
package app.databinding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;
import app.bootstrap.AppState;
import app.databinding.DisplayMetricsUtil;
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleItemViewModel;

public class StationPopoverVehicleItemBinding2 extends StationPopoverVehicleItemBinding {

    public FreeDetailsRunnable freeDetailsRunnable;
    public PreferredVehicleClickListener preferredVehicleClickListener;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation, and both fall under the 0x3 mask
     * that executeBindings checks.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView vehicleImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView velteTecText;
    @NonNull
    public final ImageView freeDetailsIcon;
    @NonNull
    public final ImageView selectedIcon;

    public StationPopoverVehicleItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight tagged views are collected. Indices 0 to 7 are assigned below, and index 4 goes to
        // the superclass as vehicleCard.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private StationPopoverVehicleItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[4]);
        this.vehicleCard.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.vehicleImage = (ImageView) bindings[1];
        this.vehicleImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.velteTecText = (TextView) bindings[5];
        this.velteTecText.setTag(null);
        this.freeDetailsIcon = (ImageView) bindings[6];
        this.freeDetailsIcon.setTag(null);
        this.selectedIcon = (ImageView) bindings[7];
        this.selectedIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. The view model is stored, bit 0x1 is set, a property
        // change for the same id is announced and a rebind is requested, while any other id
        // returns false.
        if (3 == variableId) {
            this.mViewModel = (StationPopoverVehicleItemViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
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
        // Field changes never trigger a rebind here, because this always returns false; only
        // setVariable and invalidateAll do.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a view model set during this
            // pass marks fresh bits and gets a pass of its own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StationPopoverVehicleItemViewModel viewModel = this.mViewModel;
        String viewModelSubTitle = null;
        long viewModelDirty = dirtyFlags & 0x3L;
        int vehicleImageInt;
        String viewModelVelteTecSubscriptionDescription;
        String viewModelTitle;
        PreferredVehicleClickListener preferredVehicleClickListener;
        FreeDetailsRunnable freeDetailsRunnable;
        int subtitleTextSize;
        int cardEndMargin;
        boolean subTitleVisible;
        int noVelteTec;
        boolean velteTecVisible;
        boolean viewModelSelected;

        if (viewModelDirty != 0) {
                // With a null view model every value falls back to null, false or 0, which clears
                // the texts, both tap targets and the selected marker below.
                if (viewModel != null) {
                    viewModelSelected = viewModel.getSelected();
                    freeDetailsRunnable = this.freeDetailsRunnable;
                    if (freeDetailsRunnable == null) {
                        freeDetailsRunnable = new FreeDetailsRunnable();
                        this.freeDetailsRunnable = freeDetailsRunnable;
                    }
                    // The holders are reused between passes; only their value field is pointed at
                    // the current view model.
                    freeDetailsRunnable.value = viewModel;
                    viewModelSubTitle = viewModel.getSubTitle();
                    vehicleImageInt = viewModel.getVehicleImage();
                    viewModelVelteTecSubscriptionDescription = viewModel.getVelteTecSubscriptionDescription();
                    viewModelTitle = viewModel.getTitle();
                    preferredVehicleClickListener = this.preferredVehicleClickListener;
                    if (preferredVehicleClickListener == null) {
                        preferredVehicleClickListener = new PreferredVehicleClickListener();
                        this.preferredVehicleClickListener = preferredVehicleClickListener;
                    }
                    preferredVehicleClickListener.value = viewModel;
                } else {
                    viewModelSelected = false;
                    vehicleImageInt = 0;
                    freeDetailsRunnable = null;
                    viewModelVelteTecSubscriptionDescription = null;
                    viewModelTitle = null;
                    preferredVehicleClickListener = null;
                }
            if (viewModelDirty != 0) {
                dirtyFlags |= viewModelSelected ? 0x80L : 0x40L;
            }
                subtitleTextSize = 14;
                // end margin of the card in dp, converted to pixels below
                float cardEndMarginDp = viewModelSelected ? (float) 8 : 14;
                AppState appState = AppState.INSTANCE;
                // The cast truncates. At density 2.625 an unselected card gets 14 × 2.625 = 36.75,
                // stored as 36 pixels, and a selected one gets 8 × 2.625 = 21.
                cardEndMargin = (int) (cardEndMarginDp * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
                subTitleVisible = viewModelSubTitle != null;
                // noVelteTec is 1 exactly when the description is null. It sets the subtitle size
                // below and the title size further down.
                if (viewModelVelteTecSubscriptionDescription == null) {
                    noVelteTec = 1;
                } else {
                    noVelteTec = 0;
                }
                velteTecVisible = viewModelVelteTecSubscriptionDescription != null;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (noVelteTec != 0) {
                            dirtyFlags = dirtyFlags | 0x8L | 0x20L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x4L | 0x10L;
                    }
                }
                // The subtitle is 14 without a description and shrinks to 11 when one is present.
                if (noVelteTec == 0) {
                    subtitleTextSize = 11;
                }
        } else {
            viewModelSelected = false;
            subtitleTextSize = 0;
            cardEndMargin = 0;
            subTitleVisible = false;
            noVelteTec = 0;
            vehicleImageInt = 0;
            freeDetailsRunnable = null;
            viewModelVelteTecSubscriptionDescription = null;
            viewModelTitle = null;
            preferredVehicleClickListener = null;
            velteTecVisible = false;
        }
        int largeTitle;
        // Bit 0x10 is set above only when a description exists, so this case means a description
        // is present and the subtitle is null.
        if ((dirtyFlags & 0x10L) != 0 && viewModelSubTitle == null) {
            largeTitle = 1;
        } else {
            largeTitle = 0;
        }
        long titleDirty = dirtyFlags & 0x3L;
        int titleTextSize;
        if (titleDirty != 0) {
            // Resulting title size: 16 with no description, 16 with a description but no subtitle,
            // and 13 only when both a description and a subtitle are present.
            if (noVelteTec != 0) {
                largeTitle = 1;
            }
            if (titleDirty != 0) {
                dirtyFlags |= largeTitle != 0 ? 0x200L : 0x100L;
            }
            titleTextSize = largeTitle != 0 ? 16 : 13;
        } else {
            titleTextSize = 0;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            View vehicleCard = this.vehicleCard;
            // The card's layout params must be margin params or this cast throws. The left, top
            // and bottom margins are kept, only the right margin is replaced, and setLayoutParams
            // applies the change.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vehicleCard.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, cardEndMargin, layoutParams.bottomMargin);
            vehicleCard.setLayoutParams(layoutParams);
            // The description card's visibility follows whether a description exists, and the
            // subtitle's follows whether a subtitle exists.
            ViewBindingAdapters2.setVisible(this.vehicleCard, velteTecVisible);
            this.cardView.setOnClickListener(preferredVehicleClickListener);
            this.vehicleImage.setImageResource(vehicleImageInt);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            // setTextSize with a plain number uses scaled pixel units, so 16, 13, 14 and 11 are sp
            // values.
            this.titleText.setTextSize(titleTextSize);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubTitle);
            this.subtitleText.setTextSize(subtitleTextSize);
            ViewBindingAdapters2.setVisible(this.subtitleText, subTitleVisible);
            TextViewBindingAdapter.setText(this.velteTecText, viewModelVelteTecSubscriptionDescription);
            // The free-details icon gets a runnable rather than a click listener; with a null view
            // model, null is passed.
            ViewBindingAdapters2.setFreeDetailsClick(this.freeDetailsIcon, freeDetailsRunnable);
            ViewBindingAdapters2.setVisible(this.selectedIcon, viewModelSelected);
        }
    }
      public static class PreferredVehicleClickListener implements View.OnClickListener{
            public StationPopoverVehicleItemViewModel value;
        @Override
        public void onClick(View view) {
            // The listener is attached only after value is assigned, so a tap reaches the view
            // model bound in the latest pass.
            this.value.preferredVehiclePressed(view);
        }
    }
      /**
       * Handed to ViewBindingAdapters2.setFreeDetailsClick. It calls the bound view model when run.
       */
      public static class FreeDetailsRunnable implements Runnable{
            public StationPopoverVehicleItemViewModel value;
        @Override
        public void run() {
            this.value.onFreeDetailsClicked();
        }
    }

}
