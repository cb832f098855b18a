/*
 * Binds a wash product card to a view model whose seven values each sit in an observable field:
 * price, description, promote text, selectable flag, color, show-promote flag and name. Each field
 * has a local id from 0 to 6 and a dirty bit from 0x1 to 0x40. The view model itself uses 0x80 and
 * a full invalidation uses 0x100. setVariable, invalidateAll and onFieldChange only set bits, and
 * the first two also request a rebind. executeBindings then re-reads only the fields whose own
 * bit, or 0x80 or 0x100, is set. It registers again for their changes and updates the matching
 * views.
 */
package app.databinding3;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters;
import app.bootstrap.AppState;
import app.databinding.DisplayMetricsUtil;
import app.map.overlay.MessageDateBindingAdapter;
import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.pages.find.station.popover.wash.ItemWashProductViewModel;

public class WashProductItemBinding extends ItemWashProductBinding {

    public WashProductClickListener washProductClickListener;
    /**
     * The initial -1 is replaced by 0x100 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout contentLayout;

    public WashProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views are collected. Indices 1, 3, 4 and 5 are passed to the superclass,
        // whose text view fields have their tags cleared below, and indices 0 and 2 are kept here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private WashProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 7 matches the seven local field ids that onFieldChange dispatches on.
        super(bindingComponent, root, 7
                , (TextView) bindings[5], (TextView) bindings[3]
                , (TextView) bindings[4], (TextView) bindings[1]);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x100, so this one bit makes the
                // next pass re-read all seven fields and rewrite every view.
                dirtyFlags = 0x100L;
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
        // Only variable id 3 is accepted. A new view model sets bit 0x80, which every fetch in
        // executeBindings tests, so all seven fields are read and registered again from the new
        // model; any other id returns false.
        if (3 == variableId) {
            this.mViewModel = (ItemWashProductViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x80L;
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
        // Each case maps a local id to one field and one dirty bit: 0 is price 0x1, 1 description
        // 0x2, 2 promote 0x4, 3 selectable 0x8, 4 color 0x10, 5 show-promote 0x20 and 6 name 0x40.
        // Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPrice((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelDescription((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelPromote((ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelIsSelectable((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelColor((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelShowPromote((ObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelName((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPrice(ObservableField ViewModelPrice, int fieldId) {
        // Only a change reported with BR._all marks the price dirty; any other fieldId returns
        // false and sets nothing. The six handlers below follow the same rule, each with its own
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(ObservableField ViewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPromote(ObservableField ViewModelPromote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelectable(ObservableBoolean ViewModelIsSelectable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(ObservableField ViewModelColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPromote(ObservableField ViewModelShowPromote, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a field change that arrives
            // during this pass marks fresh bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemWashProductViewModel viewModel = this.mViewModel;
        String viewModelPriceGet;
        String viewModelDescriptionGet;
        boolean viewModelIsSelectableGet;
        int descriptionTextColorRes;
        int contentTopMargin;
        int promoteVisibility;
        WashProductClickListener washProductClickListener;
        String viewModelNameGet;
        int viewModelColorGetInt;
        int promoteTextColorRes;
        int nameTextColorRes;
        ObservableField<Integer> viewModelColor;
        String viewModelPromoteGet;
        Integer viewModelColorGet;

        // Mask 0x1ff covers every input bit. When none is set, each derived value falls to null,
        // false or 0 in the last else branch, and every view write below is skipped because each
        // is guarded by a subset of these bits.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Mask 0x181 is price 0x1 plus view model 0x80 plus invalidation 0x100. The other
            // field blocks follow the same pattern with their own bit, for example 0x182 for
            // description.
            if ((dirtyFlags & 0x181L) != 0) {
                    ObservableField<String> viewModelPrice;
                    if (viewModel != null) {
                        viewModelPrice = viewModel.getPrice();
                    } else {
                        viewModelPrice = null;
                    }
                    // Local id 0 is registered to the current price field, so its later changes
                    // come back through onFieldChange as case 0.
                    updateRegistration(0, viewModelPrice);
                    if (viewModelPrice != null) {
                        viewModelPriceGet = viewModelPrice.get();
                    } else {
                        viewModelPriceGet = null;
                    }
            } else {
                viewModelPriceGet = null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    ObservableField<String> viewModelDescription;
                    if (viewModel != null) {
                        viewModelDescription = viewModel.getDescription();
                    } else {
                        viewModelDescription = null;
                    }
                    updateRegistration(1, viewModelDescription);
                    if (viewModelDescription != null) {
                        viewModelDescriptionGet = viewModelDescription.get();
                    } else {
                        viewModelDescriptionGet = null;
                    }
            } else {
                viewModelDescriptionGet = null;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    ObservableField<String> viewModelPromote;
                    if (viewModel != null) {
                        viewModelPromote = viewModel.getPromote();
                    } else {
                        viewModelPromote = null;
                    }
                    updateRegistration(2, viewModelPromote);
                    if (viewModelPromote != null) {
                        viewModelPromoteGet = viewModelPromote.get();
                    } else {
                        viewModelPromoteGet = null;
                    }
            } else {
                viewModelPromoteGet = null;
            }
            // Mask 0x198 adds the color bit 0x10 to the selectable bit 0x8, so a color change also
            // reruns this block.
            long selectableDirty = dirtyFlags & 0x198L;
            if (selectableDirty != 0) {
                    ObservableBoolean viewModelIsSelectable;
                    if (viewModel != null) {
                        viewModelIsSelectable = viewModel.isSelectable();
                    } else {
                        viewModelIsSelectable = null;
                    }
                    updateRegistration(3, viewModelIsSelectable);
                    if (viewModelIsSelectable != null) {
                        viewModelIsSelectableGet = viewModelIsSelectable.get();
                    } else {
                        // A missing selectable field counts as not selectable.
                        viewModelIsSelectableGet = false;
                    }
                if(selectableDirty != 0) {
                    if(viewModelIsSelectableGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x188L) != 0) {
                    long colorFlags;
                    long extraFlag;
                    if(viewModelIsSelectableGet) {
                            colorFlags = dirtyFlags | 0x1000L | 0x4000L;
                            extraFlag = 0x100000L;
                    }
                    else {
                            colorFlags = dirtyFlags | 0x800L | 0x2000L;
                            extraFlag = 0x80000L;
                    }
                    dirtyFlags = colorFlags | extraFlag;
                }
                if((dirtyFlags & 0x188L) != 0) {
                    // Selectable items use the wash_product_item color resources and the others
                    // use the wash_card ones. For example, isSelectable false gives the name the
                    // color R.color.wash_card_opacity_50.
                    descriptionTextColorRes = viewModelIsSelectableGet ? R.color.wash_product_item_description_text_color
                            : R.color.wash_card_decription_opacity_50;
                    promoteTextColorRes = viewModelIsSelectableGet ? R.color.wash_product_item_promote_title_text_color : R.color.wash_card_title_50;
                    nameTextColorRes = viewModelIsSelectableGet ? R.color.wash_product_item_title_text_color : R.color.wash_card_opacity_50;
                } else {
                    descriptionTextColorRes = 0;
                    promoteTextColorRes = 0;
                    nameTextColorRes = 0;
                }
            } else {
                viewModelIsSelectableGet = false;
                descriptionTextColorRes = 0;
                promoteTextColorRes = 0;
                nameTextColorRes = 0;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        viewModelColor = viewModel.getColor();
                    } else {
                        viewModelColor = null;
                    }
                    // Local id 4 is registered again to the color field, so a new color value
                    // arrives as case 4.
                    updateRegistration(4, viewModelColor);
                    if (viewModelColor != null) {
                        viewModelColorGet = viewModelColor.get();
                    } else {
                        viewModelColorGet = null;
                    }
                    // safeUnbox turns a missing color into 0.
                    viewModelColorGetInt = ViewDataBinding.safeUnbox(viewModelColorGet);
            } else {
                viewModelColor = null;
                viewModelColorGet = null;
                viewModelColorGetInt = 0;
            }
            long showPromoteDirty = dirtyFlags & 0x1a0L;
            if (showPromoteDirty != 0) {
                    ObservableField<Boolean> viewModelShowPromote;
                    if (viewModel != null) {
                        viewModelShowPromote = viewModel.getShowPromote();
                    } else {
                        viewModelShowPromote = null;
                    }
                    updateRegistration(5, viewModelShowPromote);
                    // A null field or a null value reads as false. The promote text is then hidden
                    // and the content gets the margin used without a promote.
                    boolean viewModelShowPromoteGet = ViewDataBinding.safeUnbox(viewModelShowPromote != null ? viewModelShowPromote.get() : null);
                if(showPromoteDirty != 0) {
                    long marginFlags;
                    long visibilityFlag;
                    if(viewModelShowPromoteGet) {
                            marginFlags = dirtyFlags | 0x10000L;
                            visibilityFlag = 0x40000L;
                    }
                    else {
                            marginFlags = dirtyFlags | 0x8000L;
                            visibilityFlag = 0x20000L;
                    }
                    dirtyFlags = marginFlags | visibilityFlag;
                }
                    // top margin of the content in dp, converted to pixels below
                    float contentTopMarginDp;
                    DisplayMetrics displayMetrics;
                    if (viewModelShowPromoteGet) {
                        contentTopMarginDp = 0;
                        AppState appState = AppState.INSTANCE;
                        displayMetrics = DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics");
                    } else {
                        contentTopMarginDp = 6;
                        AppState appState = AppState.INSTANCE;
                        displayMetrics = DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics");
                    }
                    // The cast truncates. With the promote shown the margin is 0, and with it
                    // hidden at density 2.75 the margin is 6 × 2.75 = 16.5, stored as 16 pixels.
                    contentTopMargin = (int) (contentTopMarginDp * displayMetrics.density);
                    promoteVisibility = viewModelShowPromoteGet ? View.VISIBLE : View.GONE;
            } else {
                promoteVisibility = 0;
                contentTopMargin = 0;
            }
            // The listener is reused across passes. With a null view model it stays null, and the
            // card's click listener is removed below.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                    washProductClickListener = this.washProductClickListener;
                    if (washProductClickListener == null) {
                        washProductClickListener = new WashProductClickListener();
                        this.washProductClickListener = washProductClickListener;
                    }
                    washProductClickListener.value = viewModel;
            } else {
                washProductClickListener = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    ObservableField<String> viewModelName;
                    if (viewModel != null) {
                        viewModelName = viewModel.getName();
                    } else {
                        viewModelName = null;
                    }
                    updateRegistration(6, viewModelName);
                    if (viewModelName != null) {
                        viewModelNameGet = viewModelName.get();
                    } else {
                        viewModelNameGet = null;
                    }
            } else {
                viewModelNameGet = null;
            }
        } else {
            promoteVisibility = 0;
            contentTopMargin = 0;
            viewModelPriceGet = null;
            viewModelDescriptionGet = null;
            viewModelIsSelectableGet = false;
            viewModelPromoteGet = null;
            washProductClickListener = null;
            viewModelNameGet = null;
            descriptionTextColorRes = 0;
            viewModelColor = null;
            viewModelColorGet = null;
            promoteTextColorRes = 0;
            nameTextColorRes = 0;
            viewModelColorGetInt = 0;
        }

        if((dirtyFlags & 0x400L) != 0) {
                if (viewModel != null) {
                    viewModelColor = viewModel.getColor();
                }
                updateRegistration(4, viewModelColor);
                if (viewModelColor != null) {
                    viewModelColorGet = viewModelColor.get();
                }
        }
        long selectableDirty = dirtyFlags & 0x198L;
        int priceTextColorRes = selectableDirty != 0
                ? ViewDataBinding.safeUnbox(Integer.valueOf(viewModelIsSelectableGet ? ViewDataBinding.safeUnbox(viewModelColorGet) : R.color.wash_card_opacity_50))
                : 0;

        if ((dirtyFlags & 0x180L) != 0) {
            this.cardView.setOnClickListener(washProductClickListener);
        }
        // Margin and visibility are written together because both come from the show-promote flag.
        // detailText is the view that becomes GONE.
        if ((dirtyFlags & 0x1a0L) != 0) {
            ViewBindingAdapters.setTopMargin(this.contentLayout, contentTopMargin);
            this.detailText.setVisibility(promoteVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // titleText shows the description, not the name; the name goes to subtitleText below.
            TextViewBindingAdapter.setText(this.titleText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The colors follow the same split: titleText gets the description color, subtitleText
            // the name color and detailText the promote color.
            MessageDateBindingAdapter.setTextColorResource(this.titleText, descriptionTextColorRes);
            MessageDateBindingAdapter.setTextColorResource(this.subtitleText, nameTextColorRes);
            MessageDateBindingAdapter.setTextColorResource(this.detailText, promoteTextColorRes);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelNameGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, viewModelPriceGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // priceText takes the observed color as a color int; a missing color unboxes to 0.
            this.priceText.setTextColor(viewModelColorGetInt);
        }
        if (selectableDirty != 0) {
            MessageDateBindingAdapter.setTextColorResource(this.priceText, priceTextColorRes);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // detailText shows the promote text, whose visibility was set above.
            TextViewBindingAdapter.setText(this.detailText, viewModelPromoteGet);
        }
    }
      public static class WashProductClickListener implements View.OnClickListener{
            public ItemWashProductViewModel value;
        @Override
        public void onClick(View view) {
            // The listener is attached only after value is set, so a tap reaches the view model of
            // the latest pass.
            this.value.onWashProductClicked(view);
        }
    }
}
