/*
 * Binds one charging connector cell to its item view model, which exposes a button part and a
 * details part. The button part drives the plug icon image and tint, the kWh title text and
 * colour, the card background and elevation, and a progress bar that swaps places with the icon
 * and title. It also supplies the click handling. The details part drives the status icon, the
 * status text and its colour, and two further texts. Nine observable fields each own one dirty bit
 * from 0x1 to 0x100, while the view model owns 0x200 and a full invalidate 0x400. Plain getters
 * are re-read only when 0x200 or 0x400 is set.
 */
package app.databinding3;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingConnectorCellItemViewModel;
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingDetailsView;
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingSquareButton;

public class EvChargingConnectorCellBinding extends EvChargingConnectorCellItemBinding {

    /**
     * Lists views that have an id but no binding expression. The line view is found by id and
     * placed at index 9 of the bindings array, and the constructor passes it to the parent as a
     * plain View.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Created on the first bind that has a button and reused afterwards. Each later bind only
     * points its value at the current button, so the views keep the same listener instance.
     */
    public app.databinding3.EvChargingConnectorCellBinding.ButtonClickListener mClickListenerOnButtonClick;

    public EvChargingConnectorCellBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten views are collected: indices 0 to 8 come from binding tags, and index 9 comes from
        // the id lookup in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private EvChargingConnectorCellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, 0 to 8, one for each field handled in
        // onFieldChange.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Each tagged view has its binding tag cleared; the line view at index 9 was found by id
        // and needs none.
        this.iconImage.setTag(null);
        this.cardContainer.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusIcon.setTag(null);
        this.priceText.setTag(null);
        this.distanceText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 appears in every mask tested in executeBindings. This single bit therefore
                // makes the next pass re-read and rewrite everything, so assigning instead of
                // ORing loses nothing.
                mDirtyFlags = 0x400L;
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
        // Only variable id 3 is accepted, and any other id returns false. The view model bit 0x200
        // is in every mask, so a new model refreshes the whole cell.
        if (3 == variableId) {
            this.viewModel = (EVChargingConnectorCellItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x200L;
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
        // localFieldId is the slot used with updateRegistration in executeBindings, and slot n
        // sets dirty bit 1 << n. The slots are: 0 plug image, 1 progress flag, 2 clickable flag, 3
        // status text colour, 4 card background, 5 kWh text colour, 6 plug tint, 7 status image
        // and 8 status text.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonPlugImageView((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelButtonProgressBarVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonButtonClickable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelDetailsViewStatusTitleLabelTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelButtonCardViewBackgroundColor((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelButtonKWhLabelTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelButtonPlugImageViewTint((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewModelDetailsViewStatusImageView((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelDetailsViewStatusTitleLabelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonPlugImageView(androidx.databinding.ObservableInt ViewModelButtonPlugImageView, int fieldId) {
        // Only whole-object notifications (BR._all) are acted on, and returning true lets the
        // binding schedule a rebind. The eight handlers below follow the same rule, each with its
        // own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonProgressBarVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelButtonProgressBarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonButtonClickable(androidx.databinding.ObservableBoolean ViewModelButtonButtonClickable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsViewStatusTitleLabelTextColor(androidx.databinding.ObservableInt ViewModelDetailsViewStatusTitleLabelTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonCardViewBackgroundColor(androidx.databinding.ObservableInt ViewModelButtonCardViewBackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonKWhLabelTextColor(androidx.databinding.ObservableInt ViewModelButtonKWhLabelTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonPlugImageViewTint(androidx.databinding.ObservableInt ViewModelButtonPlugImageViewTint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsViewStatusImageView(androidx.databinding.ObservableInt ViewModelDetailsViewStatusImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailsViewStatusTitleLabelText(androidx.databinding.ObservableField<java.lang.String> ViewModelDetailsViewStatusTitleLabelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets changes that arrive during this
            // pass set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelButtonButtonClickable = false;
        EVChargingSquareButton viewModelButton = null;
        EVChargingDetailsView viewModelDetailsView = null;
        float float0 = 0;
        java.lang.String viewModelDetailsViewPriceLabelText = null;
        java.lang.String viewModelDetailsViewStatusTitleLabelText = null;
        int viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE = 0;
        int viewModelButtonCardViewBackgroundColor = 0;
        int viewModelButtonKWhLabelTextColor = 0;
        int viewModelButtonPlugImageViewTint = 0;
        app.databinding3.EvChargingConnectorCellBinding.ButtonClickListener viewModelButtonOnButtonClickAndroidViewViewAndroidClickListenerNull = null;
        java.lang.String viewModelDetailsViewTitleLabelText = null;
        int viewModelDetailsViewStatusTitleLabelTextColor = 0;
        java.lang.String viewModelButtonKWhLabelText = null;
        boolean viewModelButtonCardViewElevation = false;
        int viewModelDetailsViewStatusImageView = 0;
        androidx.databinding.ObservableInt viewModelButtonPlugImageView2 = null;
        int viewModelButtonPlugImageView1 = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelButtonProgressBarVisibility1 = null;
        boolean viewModelButtonProgressBarVisibilityViewVISIBLE = false;
        int viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE1 = 0;
        androidx.databinding.ObservableBoolean viewModelButtonButtonClickable1 = null;
        androidx.databinding.ObservableInt viewModelDetailsViewStatusTitleLabelTextColor1 = null;
        androidx.databinding.ObservableInt viewModelButtonCardViewBackgroundColor1 = null;
        androidx.databinding.ObservableInt viewModelButtonKWhLabelTextColor1 = null;
        androidx.databinding.ObservableInt viewModelButtonPlugImageViewTint1 = null;
        androidx.databinding.ObservableInt viewModelDetailsViewStatusImageView1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDetailsViewStatusTitleLabelText1 = null;
        EVChargingConnectorCellItemViewModel pViewModel = viewModel;

        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x677 is the OR of every button bit (0x1, 0x2, 0x4, 0x10, 0x20, 0x40) with 0x200 and
            // 0x400. The button object is therefore fetched only when some button-driven view
            // needs an update.
            if ((dirtyFlags & 0x677L) != 0) {
                        if (pViewModel != null) {
                            // read viewModel.button
                            viewModelButton = pViewModel.getButton();
                        }


                        // Example: a change only to the plug image sets 0x1. Only this block and
                        // the matching setImageResource run; every other button block finds its
                        // bit clear and skips its getter.
                        if ((dirtyFlags & 0x601L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.plugImageView
                                    viewModelButtonPlugImageView2 = viewModelButton.getPlugImageView();
                                }
                                // Re-registering slot 0 each time this block runs swaps in the
                                // current observable, or none when the button or view model is
                                // null. A replaced button therefore stops updating this cell.
                                updateRegistration(0, viewModelButtonPlugImageView2);


                                if (viewModelButtonPlugImageView2 != null) {
                                    // read viewModel.button.plugImageView.get()
                                    viewModelButtonPlugImageView1 = viewModelButtonPlugImageView2.get();
                                }
                        }
                        if ((dirtyFlags & 0x602L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.progressBarVisibility
                                    viewModelButtonProgressBarVisibility1 = viewModelButton.getProgressBarVisibility();
                                }
                                updateRegistration(1, viewModelButtonProgressBarVisibility1);


                                // The field holds a boxed Boolean, and safeUnbox turns a null
                                // value into false, so an unset flag behaves like false.
                                if (viewModelButtonProgressBarVisibility1 != null) {
                                    // read viewModel.button.progressBarVisibility.get()
                                    viewModelButtonProgressBarVisibilityViewVISIBLE = ViewDataBinding.safeUnbox(viewModelButtonProgressBarVisibility1.get());
                                }
                            if((dirtyFlags & 0x602L) != 0) {
                                if(viewModelButtonProgressBarVisibilityViewVISIBLE) {
                                        dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x4000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x2000L;
                                }
                            }

                                // read viewModel.button.progressBarVisibility.get() ? View.VISIBLE : View.GONE
                                viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE = ((viewModelButtonProgressBarVisibilityViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                                // read viewModel.button.progressBarVisibility.get() ? View.GONE : View.VISIBLE
                                viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE1 = ((viewModelButtonProgressBarVisibilityViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        }
                        if ((dirtyFlags & 0x604L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.buttonClickable
                                    viewModelButtonButtonClickable1 = viewModelButton.getButtonClickable();
                                }
                                updateRegistration(2, viewModelButtonButtonClickable1);


                                if (viewModelButtonButtonClickable1 != null) {
                                    // read viewModel.button.buttonClickable.get()
                                    viewModelButtonButtonClickable = viewModelButtonButtonClickable1.get();
                                }
                                // When the button is null the local listener stays null, so the
                                // card and the root lose their click listener instead of keeping
                                // one aimed at an older button.
                                if(viewModelButton != null) {
                                    // reuse one click listener that forwards to viewModel.button
                                    if(mClickListenerOnButtonClick == null) {
                                        mClickListenerOnButtonClick = new app.databinding3.EvChargingConnectorCellBinding.ButtonClickListener();
                                    }
                                    mClickListenerOnButtonClick.value = viewModelButton;
                                    viewModelButtonOnButtonClickAndroidViewViewAndroidClickListenerNull = mClickListenerOnButtonClick;}
                        }
                        if ((dirtyFlags & 0x610L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.cardViewBackgroundColor
                                    viewModelButtonCardViewBackgroundColor1 = viewModelButton.getCardViewBackgroundColor();
                                }
                                updateRegistration(4, viewModelButtonCardViewBackgroundColor1);


                                if (viewModelButtonCardViewBackgroundColor1 != null) {
                                    // read viewModel.button.cardViewBackgroundColor.get()
                                    viewModelButtonCardViewBackgroundColor = viewModelButtonCardViewBackgroundColor1.get();
                                }
                        }
                        if ((dirtyFlags & 0x620L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.KWhLabelTextColor
                                    viewModelButtonKWhLabelTextColor1 = viewModelButton.getKWhLabelTextColor();
                                }
                                updateRegistration(5, viewModelButtonKWhLabelTextColor1);


                                if (viewModelButtonKWhLabelTextColor1 != null) {
                                    // read viewModel.button.KWhLabelTextColor.get()
                                    viewModelButtonKWhLabelTextColor = viewModelButtonKWhLabelTextColor1.get();
                                }
                        }
                        if ((dirtyFlags & 0x640L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.plugImageViewTint
                                    viewModelButtonPlugImageViewTint1 = viewModelButton.getPlugImageViewTint();
                                }
                                updateRegistration(6, viewModelButtonPlugImageViewTint1);


                                if (viewModelButtonPlugImageViewTint1 != null) {
                                    // read viewModel.button.plugImageViewTint.get()
                                    viewModelButtonPlugImageViewTint = viewModelButtonPlugImageViewTint1.get();
                                }
                        }
                        // kWhLabelText and cardViewElevation come from plain getters with no
                        // registration. A change to them shows only after the view model is set
                        // again or the binding is invalidated.
                        if ((dirtyFlags & 0x600L) != 0) {

                                if (viewModelButton != null) {
                                    // read viewModel.button.KWhLabelText
                                    viewModelButtonKWhLabelText = viewModelButton.getKWhLabelText();
                                    // read viewModel.button.cardViewElevation
                                    viewModelButtonCardViewElevation = viewModelButton.getCardViewElevation();
                                }
                            if((dirtyFlags & 0x600L) != 0) {
                                if(viewModelButtonCardViewElevation) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }
                            }


                                // read viewModel.button.cardViewElevation ? @dimen/high_elevation : @dimen/no_elevation
                                float0 = ((viewModelButtonCardViewElevation) ? (cardContainer.getResources().getDimension(dk.brarono.okarrivalkit.R.dimen.high_elevation)) : (cardContainer.getResources().getDimension(dk.brarono.okarrivalkit.R.dimen.no_elevation)));
                        }
            }
            // 0x788 is the OR of the details bits (0x8, 0x80, 0x100) with 0x200 and 0x400. The
            // details object is therefore fetched only when a details-driven view needs an update.
            if ((dirtyFlags & 0x788L) != 0) {
                        if (pViewModel != null) {
                            // read viewModel.detailsView
                            viewModelDetailsView = pViewModel.getDetailsView();
                        }


                        if ((dirtyFlags & 0x608L) != 0) {

                                if (viewModelDetailsView != null) {
                                    // read viewModel.detailsView.statusTitleLabelTextColor
                                    viewModelDetailsViewStatusTitleLabelTextColor1 = viewModelDetailsView.getStatusTitleLabelTextColor();
                                }
                                updateRegistration(3, viewModelDetailsViewStatusTitleLabelTextColor1);


                                if (viewModelDetailsViewStatusTitleLabelTextColor1 != null) {
                                    // read viewModel.detailsView.statusTitleLabelTextColor.get()
                                    viewModelDetailsViewStatusTitleLabelTextColor = viewModelDetailsViewStatusTitleLabelTextColor1.get();
                                }
                        }
                        if ((dirtyFlags & 0x680L) != 0) {

                                if (viewModelDetailsView != null) {
                                    // read viewModel.detailsView.statusImageView
                                    viewModelDetailsViewStatusImageView1 = viewModelDetailsView.getStatusImageView();
                                }
                                updateRegistration(7, viewModelDetailsViewStatusImageView1);


                                if (viewModelDetailsViewStatusImageView1 != null) {
                                    // read viewModel.detailsView.statusImageView.get()
                                    viewModelDetailsViewStatusImageView = viewModelDetailsViewStatusImageView1.get();
                                }
                        }
                        // titleLabelText and priceLabelText are plain getters with no
                        // registration, so, like the kWh text, they refresh only on 0x200 or
                        // 0x400.
                        if ((dirtyFlags & 0x600L) != 0) {

                                if (viewModelDetailsView != null) {
                                    // read viewModel.detailsView.titleLabelText
                                    viewModelDetailsViewTitleLabelText = viewModelDetailsView.getTitleLabelText();
                                    // read viewModel.detailsView.priceLabelText
                                    viewModelDetailsViewPriceLabelText = viewModelDetailsView.getPriceLabelText();
                                }
                        }
                        if ((dirtyFlags & 0x700L) != 0) {

                                if (viewModelDetailsView != null) {
                                    // read viewModel.detailsView.statusTitleLabelText
                                    viewModelDetailsViewStatusTitleLabelText1 = viewModelDetailsView.getStatusTitleLabelText();
                                }
                                updateRegistration(8, viewModelDetailsViewStatusTitleLabelText1);


                                if (viewModelDetailsViewStatusTitleLabelText1 != null) {
                                    // read viewModel.detailsView.statusTitleLabelText.get()
                                    viewModelDetailsViewStatusTitleLabelText = viewModelDetailsViewStatusTitleLabelText1.get();
                                }
                        }
            }
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.iconImage.setImageResource(viewModelButtonPlugImageView1);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // ColorStateList.valueOf wraps the int as one colour for every state, so
            // plugImageViewTint is used as a colour value itself; with no button it is 0.
            this.iconImage.setImageTintList(ColorStateList.valueOf(viewModelButtonPlugImageViewTint));
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The icon and title take the inverted visibility and the progress bar the direct one.
            // All three are written under the same bit, so they never disagree.
            this.iconImage.setVisibility(viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE1);
            this.titleText.setVisibility(viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE1);
            this.progressBar.setVisibility(viewModelButtonProgressBarVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            app.adapters.ViewBindingAdapters.setCardBackgroundColorResource(this.cardContainer, viewModelButtonCardViewBackgroundColor);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // float0 is the high_elevation dimension when cardViewElevation is true and
            // no_elevation otherwise, both read from the card's resources. A null button leaves
            // the flag false, which gives no_elevation.
            this.cardContainer.setCardElevation(float0);
            // The texts cross over by name: titleText shows the button's kWh text, subtitleText
            // shows the details priceLabelText and distanceText shows the details titleLabelText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelButtonKWhLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelDetailsViewPriceLabelText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, viewModelDetailsViewTitleLabelText);
            // The listener used here is built inside the 0x604 block, and 0x604 contains every bit
            // of 0x600. So whenever this block runs, the listener already reflects the current
            // button.
            this.mboundView0.setOnClickListener(viewModelButtonOnButtonClickAndroidViewViewAndroidClickListenerNull);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // ViewBindingAdapter.setOnClick attaches the listener and then applies the clickable
            // flag. A false buttonClickable therefore leaves the card not clickable even with a
            // listener attached.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.cardContainer, viewModelButtonOnButtonClickAndroidViewViewAndroidClickListenerNull, viewModelButtonButtonClickable);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            app.map.overlay.MessageDateBindingAdapter.setTextColorResource(this.titleText, viewModelButtonKWhLabelTextColor);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.statusIcon.setImageResource(viewModelDetailsViewStatusImageView);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // priceText takes its text from slot 8 and its colour from slot 3. The two update
            // independently, so a colour change does not rewrite the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelDetailsViewStatusTitleLabelText);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            app.map.overlay.MessageDateBindingAdapter.setTextColorResource(this.priceText, viewModelDetailsViewStatusTitleLabelTextColor);
        }
    }
    // Listener Stub Implementations
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        /**
         * Set during binding before the listener is handed to any view; the listener is only
         * installed after value points at a non-null button.
         */
        public EVChargingSquareButton value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the current button's press handler.
            value.handleButtonPress(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
