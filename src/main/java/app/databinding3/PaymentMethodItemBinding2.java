/*
 * Keeps one payment-method row in step with its item view model. A setter or an observable
 * callback sets dirty bits under the lock and asks for a rebind. executeBindings later takes and
 * clears those bits and refreshes only the views they cover. The eight observables are registered
 * in slots 0 to 7 while values are read, and onFieldChange maps each slot back to its bit, so a
 * field is watched only after a pass has read it. Clicks go through two reusable listener objects
 * whose view model is swapped on each new model or full refresh, and the selection state also
 * moves the side card's end margin.
 */
package app.databinding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;
import app.map.overlay.MessageDateBindingAdapter;
import app.bootstrap.AppState;
import app.databinding.DisplayMetricsUtil;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * Binds a PaymentMethodSelectionItemViewModel to a payment method row. Each of the eight
 * observables has its own dirty bit, in registration order: 0x1 velteTec up to 0x80 name. 0x100
 * marks a new view model and 0x200 a full invalidate. Every block tests 0x300 plus its own bit, so
 * a view is refreshed when its observable fires or when everything changes.
 */
public class PaymentMethodItemBinding2 extends ItemPaymentMethodSelectionBinding {

    // views
    @NonNull
    public final CardView cardView3;
    @NonNull
    public final ImageView freeDetailsIcon;
    @NonNull
    public final ImageView paymentIcon;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView velteTecText;
    @NonNull
    public final TextView velteTecTitleText;
    @NonNull
    public final ImageView selectedIndicator;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout detailsLayout;
    /**
     * Created on the first pass that has a view model and kept afterwards; later passes only point
     * it at the current view model, so the icon keeps the same handler object.
     */
    public FreeDetailsClickRunnable freeDetailsRunnable;
    public PaymentViewClickListener paymentViewClickListener;
    // state
    public long dirtyFlags = -1;

    public PaymentMethodItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten views are mapped from the layout, and the array slots are cast to the view types
        // below, so the layout and these indexes must agree.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null));
    }

    private PaymentMethodItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 8 is the number of local observable slots, matching ids 0 to 7 in updateRegistration and
        // onFieldChange; slot 6 is the side card that the superclass holds as cardView.
        super(
            bindingComponent,
            root,
            8,
            (CardView) bindings[6]);
        // Each bound view's tag is cleared after mapping, and the root then gets the binding's own
        // tag so the binding can be found from the root view.
        this.cardView.setTag(null);
        this.cardView3 = (CardView) bindings[0];
        this.cardView3.setTag(null);
        this.paymentIcon = (ImageView) bindings[1];
        this.paymentIcon.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[3];
        this.detailsLayout.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.velteTecText = (TextView) bindings[5];
        this.velteTecText.setTag(null);
        this.velteTecTitleText = (TextView) bindings[7];
        this.velteTecTitleText.setTag(null);
        this.freeDetailsIcon = (ImageView) bindings[8];
        this.freeDetailsIcon.setTag(null);
        this.selectedIndicator = (ImageView) bindings[9];
        this.selectedIndicator.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so every view is filled even before a view model is set; with
        // no view model the texts become null, the icon 0 and both click handlers null.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemViewModelVelteTec = null;
        String itemViewModelVelteTecTitle = null;
        boolean velteTecTitleVisible = false;
        int itemViewModelPreferredPaymentIcon = 0;
        FreeDetailsClickRunnable freeDetailsClick = null;
        PaymentViewClickListener paymentViewClick = null;
        int itemViewModelDetailColor = 0;
        boolean itemViewModelShowDescription = false;
        String itemViewModelDescription = null;
        int selectedMarginEnd = 0;
        int selectedIndicatorVisibility = 0;
        String itemViewModelName = null;
        PaymentMethodSelectionItemViewModel itemViewModel = this.mViewModel;
        // Each read block registers the observable it reads, or null when there is no view model,
        // which drops the old registration in that slot so a replaced view model no longer
        // triggers this row.
        if ((dirtyFlags & 0x301L) != 0) {
            ObservableField<String> velteTecField = null;
            if (itemViewModel != null) {
                velteTecField = itemViewModel.getVelteTec();
            }
            updateRegistration(0, velteTecField);
            if (velteTecField != null) {
                itemViewModelVelteTec = velteTecField.get();
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ObservableField<String> velteTecTitleField = null;
            if (itemViewModel != null) {
                velteTecTitleField = itemViewModel.getVelteTecTitle();
            }
            updateRegistration(1, velteTecTitleField);
            if (velteTecTitleField != null) {
                itemViewModelVelteTecTitle = velteTecTitleField.get();
            }
            // the free wash card is shown whenever a title is set
            velteTecTitleVisible = itemViewModelVelteTecTitle != null;
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ObservableField<Integer> preferredPaymentIconField = null;
            if (itemViewModel != null) {
                preferredPaymentIconField = itemViewModel.getPreferredPaymentIcon();
            }
            updateRegistration(2, preferredPaymentIconField);
            // safeUnbox turns a null field or null value into 0, so with no icon set
            // setImageResource receives 0.
            itemViewModelPreferredPaymentIcon = ViewDataBinding.safeUnbox(preferredPaymentIconField != null ? preferredPaymentIconField.get() : null);
        }
        // Listeners are touched only on a new view model or a full refresh; if the view model is
        // null both stay null, and the views below get null handlers, which removes clicking.
        if ((dirtyFlags & 0x300L) != 0 && itemViewModel != null) {
            // Field ItemViewModel.FreeDetailsClicked
            freeDetailsClick = freeDetailsRunnable;
            if (freeDetailsClick == null) {
                freeDetailsClick = new FreeDetailsClickRunnable();
                freeDetailsRunnable = freeDetailsClick;
            }
            freeDetailsClick.viewModel = itemViewModel;
            // Field ItemViewModel.PaymentViewClicked
            paymentViewClick = paymentViewClickListener;
            if (paymentViewClick == null) {
                paymentViewClick = new PaymentViewClickListener();
                paymentViewClickListener = paymentViewClick;
            }
            paymentViewClick.viewModel = itemViewModel;
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ObservableInt detailColorField = null;
            if (itemViewModel != null) {
                detailColorField = itemViewModel.getDetailColor();
            }
            updateRegistration(3, detailColorField);
            if (detailColorField != null) {
                itemViewModelDetailColor = detailColorField.get();
            }
        }
        if ((dirtyFlags & 0x310L) != 0) {
            ObservableField<Boolean> showDescriptionField = null;
            if (itemViewModel != null) {
                showDescriptionField = itemViewModel.getShowDescription();
            }
            updateRegistration(4, showDescriptionField);
            // A null Boolean or a missing field counts as false, which hides the details layout.
            itemViewModelShowDescription = ViewDataBinding.safeUnbox(showDescriptionField != null ? showDescriptionField.get() : null);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ObservableField<String> descriptionField = null;
            if (itemViewModel != null) {
                descriptionField = itemViewModel.getDescription();
            }
            updateRegistration(5, descriptionField);
            if (descriptionField != null) {
                itemViewModelDescription = descriptionField.get();
            }
        }
        // The selection value drives three outputs: indicator visibility, and the side card's end
        // margin through the display density; the block runs when isSelected fires, on a new view
        // model or on a full refresh.
        if ((dirtyFlags & 0x340L) != 0) {
            ObservableBoolean itemViewModelIsSelectedVar = null;
            if (itemViewModel != null) {
                itemViewModelIsSelectedVar = itemViewModel.isSelected();
            }
            updateRegistration(6, itemViewModelIsSelectedVar);
            boolean itemViewModelIsSelectedVarGetValue = false;
            if (itemViewModelIsSelectedVar != null) {
                itemViewModelIsSelectedVarGetValue = itemViewModelIsSelectedVar.get();
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (itemViewModelIsSelectedVarGetValue) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }
            // Selected shows the indicator and gives the side card an 8 dp end margin; unselected
            // hides it with GONE and uses 14 dp.
            selectedIndicatorVisibility = itemViewModelIsSelectedVarGetValue ? View.VISIBLE : View.GONE;
            // end margin in dp, converted to pixels
            float marginEndDp = itemViewModelIsSelectedVarGetValue ? (float) 8 : 14;
            AppState appState = AppState.INSTANCE;
            // The cast truncates: at density 1.5, 8 dp gives 12 px and 14 dp gives 21 px; at
            // density 2.0 they give 16 and 28.
            selectedMarginEnd = (int) (marginEndDp * DisplayMetricsUtil.getDisplayMetrics("SharedApplication.context.resources.displayMetrics").density);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            ObservableField<String> nameField = null;
            if (itemViewModel != null) {
                nameField = itemViewModel.getName();
            }
            updateRegistration(7, nameField);
            if (nameField != null) {
                itemViewModelName = nameField.get();
            }
        }
        // Views are written only after all values are read, each guarded by the same mask as the
        // block that read its value.
        if ((dirtyFlags & 0x300L) != 0) {
            this.cardView3.setOnClickListener(paymentViewClick);
            ViewBindingAdapters2.setOnClick(this.freeDetailsIcon, freeDetailsClick);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.paymentIcon.setImageResource(itemViewModelPreferredPaymentIcon);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ViewBindingAdapters2.setVisible(this.cardView, velteTecTitleVisible);
            TextViewBindingAdapter.setText(this.velteTecTitleText, itemViewModelVelteTecTitle);
        }
        // The text sizes are constants, so they are applied only on a full invalidate and not on a
        // new view model.
        if ((dirtyFlags & 0x200L) != 0) {
            MessageDateBindingAdapter.setTextSize(this.nameText, 16.0F);
            MessageDateBindingAdapter.setTextSize(this.descriptionText, 12.0F);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemViewModelName);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            ViewBindingAdapters2.setVisible(this.detailsLayout, itemViewModelShowDescription);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, itemViewModelDescription);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.descriptionText.setTextColor(itemViewModelDetailColor);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.velteTecText, itemViewModelVelteTec);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            View velteTecCard = this.cardView;
            // The cast needs the side card's parent to supply margin layout params; only the end
            // margin changes, and the other three come from the current params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) velteTecCard.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, selectedMarginEnd, layoutParams.bottomMargin);
            // Setting the params back is what makes the layout pick up the new margin.
            velteTecCard.setLayoutParams(layoutParams);
            this.selectedIndicator.setVisibility(selectedIndicatorVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a new view model or a full invalidate.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x200 alone is enough because every block tests it.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false so the caller knows the
        // binding ignored it.
        if (3 == variableId) {
            this.mViewModel = (PaymentMethodSelectionItemViewModel) variable;
            synchronized (this) {
                // 0x100 makes every block read from the new view model and re-register its
                // observables on the next pass.
                dirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and the cast in
        // each case matches the type registered in that slot; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVelteTec((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelVelteTecTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelPreferredPaymentIcon((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelDetailColor((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelShowDescription((ObservableField) object, fieldId);
            case 5:
                return onChangeViewModelDescription((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelIsSelected((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelName((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVelteTec(ObservableField viewModelVelteTec, int fieldId) {
        // Only a whole-value change, the id an observable reports when its value is set, marks bit
        // 0x1; any other property id returns false and asks for no rebind. The seven handlers
        // below follow the same rule, each with its own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVelteTecTitle(ObservableField viewModelVelteTecTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPreferredPaymentIcon(ObservableField viewModelPreferredPaymentIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailColor(ObservableInt viewModelDetailColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowDescription(ObservableField viewModelShowDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(ObservableField viewModelDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSelected(ObservableBoolean viewModelIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField viewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Its viewModel is assigned before the runnable is handed to the icon, because handlers are
     * attached only when a view model exists.
     */
    public static class FreeDetailsClickRunnable implements Runnable {
        public PaymentMethodSelectionItemViewModel viewModel;

        @Override
        public void run() {
            viewModel.onFreeDetailsClicked();
        }
    }

    /**
     * Forwards the row click, with the clicked view, to the view model that executeBindings
     * assigned last.
     */
    public static class PaymentViewClickListener implements View.OnClickListener {
        public PaymentMethodSelectionItemViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onPaymentViewClicked(view);
        }
    }

}
