/*
 * Binds a payment-card row. It sets title and subtitle text from the view model's card name and
 * number, and drives the subtitle colour and visibility from two observables. A click listener on
 * the inner layout calls onCardClicked, and an included divider binding is driven alongside.
 * setVariable, onFieldChange and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * masks match.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.payment.ItemCardViewModel;

public class CardItemBinding extends ItemCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots match the count given to mapBindings; slot 0, the root, includes the
        // divider_settings layout, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"divider_settings"},
            new int[] {4},
            new int[] {R.layout.divider_settings});
        // Views with ids but no expressions are mapped to slots 5 and 6, which become the two
        // ImageView arguments of the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.garnolor_image, 5);
        sViewsWithIds.put(R.id.edit_card, 6);
    }
    /**
     * Cached so each rebind reuses one listener and only swaps its view model.
     */
    public CardClickListener mCardClickListener;
    /**
     * Binding of the included divider; invalidation, pending checks, lifecycle owner and execution
     * are all forwarded to it.
     */
    @Nullable
    public final DividerSettingsBinding mboundView0;
    @NonNull
    public final LinearLayout mboundView1;

    /**
     * mapBindings fills the 7-slot array: 0 is the root layout, 1 the inner layout, 2 and 3 the
     * text views, 4 the divider binding, and 5 and 6 the images.
     */
    public CardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observables registered in executeBindings: id 0
        // for showCardNumber and id 1 for cardNumberTextColor.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView0 = (DividerSettingsBinding) bindings[4];
        // Registers the divider binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Without this first invalidation, nothing would be bound until a variable or observable
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside masks 0xc, 0xd and 0xe, so a full invalidation reruns every
                // binding step at once.
                mDirtyFlags = 0x8L;
        }
        // The included divider is invalidated too, so both rebind in the same pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if either it or its included divider still has work.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 3 is accepted; any other id returns false and leaves the state
            // untouched.
            if (3 == variableId) {
                // A null value is allowed; the cast throws if the object is not an
                // ItemCardViewModel.
                this.mViewModel = (ItemCardViewModel) variable;
                synchronized(this) {
                    // 0x4 is inside masks 0xc, 0xd and 0xe, so a new view model rereads every
                    // property and re-registers both observables.
                    mDirtyFlags |= 0x4L;
                }
                notifyPropertyChanged(3);
                // The rebind is scheduled, not run now; executeBindings applies the change later.
                super.requestRebind();
                variableSet = true;
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; any id other than 0 or 1 reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowCardNumber((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCardNumberTextColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowCardNumber(ObservableBoolean ViewModelShowCardNumber, int fieldId) {
        // Only a whole-value change (BR._all) marks the row dirty; returning true asks the base
        // class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 appears only in mask 0xd, so only the subtitle visibility is recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardNumberTextColor(ObservableInt ViewModelCardNumberTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 appears only in mask 0xe, so only the subtitle colour is rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCardNumber = null;
        ObservableBoolean viewModelShowCardNumber = null;
        int viewModelShowCardNumberViewVISIBLEViewGONE = 0;
        ObservableInt viewModelCardNumberTextColor = null;
        ItemCardViewModel viewModel = mViewModel;
        String viewModelCardName = null;
        int viewModelCardNumberTextColorGet = 0;
        boolean viewModelShowCardNumberGet = false;
        CardClickListener cardClickListener = null;

        // 0xf covers the four input flags, so the value-reading block is skipped when nothing
        // relevant changed.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc means the view model was replaced or everything was invalidated, so name, number
            // and listener are refreshed.
            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null view model, name, number and listener stay null, so the row
                    // shows empty text and its click handler is removed.
                    if (viewModel != null) {
                        // read viewModel.cardName
                        viewModelCardName = viewModel.getCardName();
                        // read viewModel.cardNumber
                        viewModelCardNumber = viewModel.getCardNumber();
                        // reuse one click listener per binding
                        cardClickListener = mCardClickListener;
                        // Created once on first bind, then only pointed at the current view model.
                        if (cardClickListener == null) {
                            cardClickListener = new CardClickListener();
                            mCardClickListener = cardClickListener;
                        }
                        cardClickListener.viewModel = viewModel;
                    }

            }
            // 0xd covers a new view model, a showCardNumber change or a full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCardNumber
                        viewModelShowCardNumber = viewModel.getShowCardNumber();
                    }
                    // Moves the watch on local field 0 to the current observable; with null, the
                    // old registration is dropped.
                    updateRegistration(0, viewModelShowCardNumber);


                    // A missing observable leaves the flag false, so the subtitle becomes GONE.
                    if (viewModelShowCardNumber != null) {
                        // read viewModel.showCardNumber.get()
                        viewModelShowCardNumberGet = viewModelShowCardNumber.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelShowCardNumberGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.showCardNumber.get() ? View.VISIBLE : View.GONE
                    viewModelShowCardNumberViewVISIBLEViewGONE = ((viewModelShowCardNumberGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xe covers a new view model, a colour change or a full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardNumberTextColor
                        viewModelCardNumberTextColor = viewModel.getCardNumberTextColor();
                    }
                    // Moves the watch on local field 1 to the current colour observable, or drops
                    // it on null.
                    updateRegistration(1, viewModelCardNumberTextColor);


                    // A missing observable leaves the colour at 0, which setTextColor applies as
                    // fully transparent.
                    if (viewModelCardNumberTextColor != null) {
                        // read viewModel.cardNumberTextColor.get()
                        viewModelCardNumberTextColorGet = viewModelCardNumberTextColor.get();
                    }
            }
        }
        // Views are written only after all values are read, and each write repeats the mask that
        // computed its value.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelCardName);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelCardNumber);
            this.mboundView1.setOnClickListener(cardClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.subtitleText.setTextColor(viewModelCardNumberTextColorGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.subtitleText.setVisibility(viewModelShowCardNumberViewVISIBLEViewGONE);
        }
        // Runs the included divider's pending bindings in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.showCardNumber
        flag 1 (0x2L): viewModel.cardNumberTextColor
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.showCardNumber.get() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.showCardNumber.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    public static class CardClickListener implements View.OnClickListener {
        /**
         * Set during executeBindings to the current view model before the listener is attached.
         */
        public ItemCardViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the view model's onCardClicked.
            viewModel.onCardClicked(view);
        }
    }
}
