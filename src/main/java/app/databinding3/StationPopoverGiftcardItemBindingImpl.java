/*
 * Binds one gift card payment entry: a card with a payment icon, a type name, a subtitle row, a
 * name text, a second text, a selection icon and a delete icon. The view model exposes seven
 * observable fields. executeBindings reads each one, registers this binding on it through
 * updateRegistration under a fixed slot, and writes the value to its view; a later change to that
 * field calls onFieldChange with the same slot and sets only that field's dirty bit. Setting a new
 * view model or calling invalidateAll sets a bit included in every section's mask, so all fields
 * are re-read and re-registered. Clicks go through two cached listener objects that forward to the
 * view model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverGiftcardItemViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * The super call passes 7, the number of observable slots; onFieldChange handles slots 0 to 6, and
 * executeBindings registers with the same indexes.
 */
public class StationPopoverGiftcardItemBindingImpl extends StationPopoverGiftcardItemBinding  {

    // listeners
    @Nullable
    public DeletePaymentClickListenerImpl mViewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener;
    /**
     * Both listener fields start null, are created on the first bind that has a non-null view
     * model, and are then reused with their value repointed on each later bind that sets a view
     * model.
     */
    @Nullable
    public PaymentViewClickListenerImpl mViewModelOnPaymentViewClickedAndroidViewViewOnClickListener;

    /**
     * Bits 0x1 to 0x40 are the seven observables in slot order: velteTec, hasDelete,
     * preferredPaymentIcon, typeName, selected, name, subtitleVisible. 0x80 is a new view model
     * and 0x100 a full rebind.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final androidx.cardview.widget.CardView card;
    /**
     * Each view field holds the mapped slot the private constructor reads for it, from 0 for card
     * to 7 for deleteIcon.
     */
    @NonNull
    public final android.widget.ImageView paymentIcon;
    @NonNull
    public final android.widget.TextView typeNameText;
    @NonNull
    public final android.widget.LinearLayout subtitleLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView velteTecText;
    @NonNull
    public final android.widget.ImageView selectedIcon;
    @NonNull
    public final android.widget.ImageView deleteIcon;

    public StationPopoverGiftcardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, one per view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private StationPopoverGiftcardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            );
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.paymentIcon = (android.widget.ImageView) bindings[1];
        this.paymentIcon.setTag(null);
        this.typeNameText = (android.widget.TextView) bindings[2];
        this.typeNameText.setTag(null);
        this.subtitleLayout = (android.widget.LinearLayout) bindings[3];
        this.subtitleLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.velteTecText = (android.widget.TextView) bindings[5];
        this.velteTecText.setTag(null);
        this.selectedIcon = (android.widget.ImageView) bindings[6];
        this.selectedIcon.setTag(null);
        this.deleteIcon = (android.widget.ImageView) bindings[7];
        this.deleteIcon.setTag(null);
        setRootTag(root);
        // The first bind runs with 0x100, which passes every section mask, so all seven slots are
        // registered even before a view model is set; with no view model each slot is given null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x100 alone passes every mask tested in
                // executeBindings, so no pending work is skipped.
                mDirtyFlags = 0x100L;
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
        // Only id 3 is accepted; other ids return false. The 0x80 bit raised here is in every
        // section mask (0x180 plus the field's own bit), so a new view model re-reads all seven
        // fields and re-registers each slot against the new view model's observables.
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverGiftcardItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            // notifyPropertyChanged(3) reports the new variable to this binding's own listeners;
            // requestRebind then asks for executeBindings to run.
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
        // Each case handles a change notification from the observable registered in that slot.
        // Only a fieldId equal to BR._all sets the slot's bit and returns true, reporting that a
        // rebind is needed; any other fieldId returns false and leaves the flags alone. Example: a
        // set on the name field arrives as slot 5 and sets 0x20, so the next executeBindings
        // passes only the 0x1a0 checks and rewrites only nameText.
        switch (localFieldId) {
            case 0 : {
                androidx.databinding.ObservableField ViewModelVelteTec = (androidx.databinding.ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                androidx.databinding.ObservableBoolean ViewModelHasDeleteField = (androidx.databinding.ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2 : {
                androidx.databinding.ObservableField ViewModelPreferredPaymentIcon = (androidx.databinding.ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3 : {
                androidx.databinding.ObservableField ViewModelTypeName = (androidx.databinding.ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4 : {
                androidx.databinding.ObservableBoolean ViewModelSelectedField = (androidx.databinding.ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5 : {
                androidx.databinding.ObservableField ViewModelName = (androidx.databinding.ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
            case 6 : {
                androidx.databinding.ObservableBoolean ViewModelSubtitleVisibleField = (androidx.databinding.ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
        }
        // A slot outside 0 to 6 returns false without touching the flags.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a field change that arrives on another thread
            // during the bind sets its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, false or 0. A section whose mask fails leaves its locals at
        // these defaults, but the view write for that value is tested against the same mask, so a
        // default never reaches a view.
        androidx.databinding.ObservableField<java.lang.String> viewModelVelteTec = null;
        java.lang.String viewModelTypeNameGet = null;
        DeletePaymentClickListenerImpl viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener = null;
        PaymentViewClickListenerImpl viewModelOnPaymentViewClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean viewModelHasDeleteField = null;
        shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverGiftcardItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelPreferredPaymentIcon = null;
        java.lang.Integer viewModelPreferredPaymentIconJavaLangObjectNull = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTypeName = null;
        int viewModelPreferredPaymentIconGet = 0;
        java.lang.String viewModelName1Get = null;
        boolean viewModelHasDeleteFieldGet = false;
        int viewModelHasDeleteFieldViewVISIBLEViewGONE = 0;
        java.lang.String viewModelVelteTecGet = null;
        androidx.databinding.ObservableBoolean viewModelSelectedField = null;
        boolean viewModelSelectedFieldGet = false;
        int viewModelSelectedFieldViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        boolean viewModelSubtitleVisibleFieldGet = false;
        int viewModelSubtitleVisibleFieldViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelSubtitleVisibleField = null;

        // 0x1ff is the union of the bits 0x1 to 0x100; if none is set nothing is read, and since
        // each later view write tests a subset of these bits, nothing is written.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is velteTec's bit plus new view model and full rebind. updateRegistration
            // runs whether or not the view model is null, so slot 0 follows the current view
            // model's field, or null when there is none.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.velteTec
                        viewModelVelteTec = viewModel.getVelteTec();
                    }
                    updateRegistration(0, viewModelVelteTec);


                    if (viewModelVelteTec != null) {
                        // read viewModel.velteTec.get()
                        viewModelVelteTecGet = viewModelVelteTec.get();
                    }
            }
            // hasDelete true gives VISIBLE for deleteIcon; false, a null field or a null view
            // model gives GONE.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasDelete
                        viewModelHasDeleteField = viewModel.getHasDelete();
                    }
                    // Slot 1 must stay in step with case 1 in onFieldChange, which expects an
                    // ObservableBoolean here.
                    updateRegistration(1, viewModelHasDeleteField);


                    if (viewModelHasDeleteField != null) {
                        // read viewModel.hasDelete.get()
                        viewModelHasDeleteFieldGet = viewModelHasDeleteField.get();
                    }

                    if((dirtyFlags & 0x182L) != 0) {
                        if(viewModelHasDeleteFieldGet) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read viewModel.hasDelete.get() ? VISIBLE : GONE
                    viewModelHasDeleteFieldViewVISIBLEViewGONE = ((viewModelHasDeleteFieldGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x180 has no field bit: the listeners depend only on which view model is set,
            // so an observable change never rebuilds or re-sets them.
            if ((dirtyFlags & 0x180L) != 0) {



                    if (viewModel != null) {
                        // read viewModel::onDeletePaymentCarClick
                        viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener = mViewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener;
                        if (viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener == null) {
                            viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener = new DeletePaymentClickListenerImpl();
                            mViewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener = viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener;
                        }
                        // Both cached listeners are repointed at the current view model; a null
                        // view model skips this block and leaves the locals null, which then
                        // clears the card and delete icon click listeners.
                        viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener.value = viewModel;
                        // read viewModel::onPaymentViewClicked
                        viewModelOnPaymentViewClickedAndroidViewViewOnClickListener = mViewModelOnPaymentViewClickedAndroidViewViewOnClickListener;
                        if (viewModelOnPaymentViewClickedAndroidViewViewOnClickListener == null) {
                            viewModelOnPaymentViewClickedAndroidViewViewOnClickListener = new PaymentViewClickListenerImpl();
                            mViewModelOnPaymentViewClickedAndroidViewViewOnClickListener = viewModelOnPaymentViewClickedAndroidViewViewOnClickListener;
                        }
                        viewModelOnPaymentViewClickedAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
            // preferredPaymentIcon holds a boxed Integer; safeUnbox turns a null value, and
            // through the null checks a null field or null view model too, into 0, which is then
            // passed to setImageResource.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.preferredPaymentIcon
                        viewModelPreferredPaymentIcon = viewModel.getPreferredPaymentIcon();
                    }
                    updateRegistration(2, viewModelPreferredPaymentIcon);


                    if (viewModelPreferredPaymentIcon != null) {
                        // read viewModel.preferredPaymentIcon.get()
                        viewModelPreferredPaymentIconJavaLangObjectNull = viewModelPreferredPaymentIcon.get();
                    }


                    // read safeUnbox(viewModel.preferredPaymentIcon.get())
                    viewModelPreferredPaymentIconGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPreferredPaymentIconJavaLangObjectNull);
            }
            // A null typeName field or view model leaves a null string for typeNameText.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.typeName
                        viewModelTypeName = viewModel.getTypeName();
                    }
                    updateRegistration(3, viewModelTypeName);


                    if (viewModelTypeName != null) {
                        // read viewModel.typeName.get()
                        viewModelTypeNameGet = viewModelTypeName.get();
                    }
            }
            // selectedIcon is GONE only while selected is true; a null field or view model
            // counts as false and gives VISIBLE.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelectedField = viewModel.isSelected();
                    }
                    updateRegistration(4, viewModelSelectedField);


                    if (viewModelSelectedField != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedFieldGet = viewModelSelectedField.get();
                    }

                    if((dirtyFlags & 0x190L) != 0) {
                        if(viewModelSelectedFieldGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read viewModel.selected.get() ? GONE : VISIBLE
                    viewModelSelectedFieldViewGONEViewVISIBLE = ((viewModelSelectedFieldGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The name field is watched in slot 5 and feeds nameText; a null field or view model
            // leaves a null string.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateRegistration(5, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelName1Get = viewModelName.get();
                    }
            }
            // subtitleVisible true shows subtitleLayout; false, a null field or a null view model
            // hides it with GONE.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleVisible
                        viewModelSubtitleVisibleField = viewModel.getSubtitleVisible();
                    }
                    updateRegistration(6, viewModelSubtitleVisibleField);


                    if (viewModelSubtitleVisibleField != null) {
                        // read viewModel.subtitleVisible.get()
                        viewModelSubtitleVisibleFieldGet = viewModelSubtitleVisibleField.get();
                    }

                    if((dirtyFlags & 0x1c0L) != 0) {
                        if(viewModelSubtitleVisibleFieldGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read viewModel.subtitleVisible.get() ? VISIBLE : GONE
                    viewModelSubtitleVisibleFieldViewVISIBLEViewGONE = ((viewModelSubtitleVisibleFieldGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The writes follow their own order, each gated by the mask of its read. Example: after
        // invalidateAll (0x100) every test passes and all views are written; a change to selected
        // alone (0x10) passes only 0x190 and updates only selectedIcon's visibility.
        if ((dirtyFlags & 0x180L) != 0) {

            // Card clicks go to onPaymentViewClicked and deleteIcon clicks to
            // onDeletePaymentCarClick, each through its own cached listener.
            this.card.setOnClickListener(viewModelOnPaymentViewClickedAndroidViewViewOnClickListener);
            this.deleteIcon.setOnClickListener(viewModelOnDeletePaymentCarClickAndroidXDatabindingObservableViewGlobalLayoutListenerAndroidViewViewOnClickListener);
        }
        // The icon resource is rewritten only when preferredPaymentIcon changed or the view model
        // was replaced or fully rebound.
        if ((dirtyFlags & 0x184L) != 0) {

            this.paymentIcon.setImageResource(viewModelPreferredPaymentIconGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeNameText, viewModelTypeNameGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.subtitleLayout.setVisibility(viewModelSubtitleVisibleFieldViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelName1Get);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.velteTecText, viewModelVelteTecGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.selectedIcon.setVisibility(viewModelSelectedFieldViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.deleteIcon.setVisibility(viewModelHasDeleteFieldViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class PaymentViewClickListenerImpl implements android.view.View.OnClickListener{
        public StationPopoverGiftcardItemViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the view model's onPaymentViewClicked; value is
            // reassigned on each bind that has a non-null view model.
            this.value.onPaymentViewClicked(view); 
        }
    }
    public static class DeletePaymentClickListenerImpl implements android.view.View.OnClickListener{
        public StationPopoverGiftcardItemViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Same forwarding for the delete icon, to onDeletePaymentCarClick.
            this.value.onDeletePaymentCarClick(view); 
        }
    }
}
