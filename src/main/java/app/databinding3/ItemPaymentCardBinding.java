/*
 * Implements a concrete binding for a payment card item that fills two TextViews from an
 * ItemPaymentCardViewModel, toggles one TextView's visibility and attaches a click listener to the
 * card row. It also embeds an included divider binding. setVariable and the two observable
 * callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only the views whose bits are set. The divider
 * binding is invalidated, given the lifecycle owner and executed together with this one.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.payment.payment_card.ItemPaymentCardViewModel;

public class ItemPaymentCardBinding extends PaymentCardItemBinding  {

    /**
     * At the root (index 0), the divider_settings layout is inflated as an included binding into
     * bindings slot 4.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"divider_settings"},
            new int[] {4},
            new int[] {R.layout.divider_settings});
        // The view with the test_image id fills slot 5 and is passed to the superclass as its
        // ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.test_image, 5);
    }
    // views
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @Nullable
    public final DividerSettingsBinding mboundView01;
    @NonNull
    public final LinearLayout mboundView1;
    // listeners
    public OnClickListenerImpl mCardClickListener;

    public ItemPaymentCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the clickable row, 2 the card number text, 3 the card name
        // text, 4 the divider binding and 5 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root,6, sIncludes, sViewsWithIds));
    }
    private ItemPaymentCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable slots: 0 for cardName and 1 for
        // showCardNumber.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView01 = (DividerSettingsBinding) bindings[4];
        // Registers the divider binding as a child of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit, but this call replaces the flags with
        // just the invalidate-all bit 0x8 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, so earlier bits are dropped; 0x8 lies
                // inside every mask that executeBindings tests, so all views are refreshed.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending divider binding also counts, because executeBindings runs it at the end of
        // this binding's pass.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled; any other id leaves the flags unchanged and returns false.
        if (3 == variableId) {
            this.itemPaymentCardViewModel = (ItemPaymentCardViewModel) variable;
            synchronized(this) {
                // Bit 0x4 is inside the 0xd, 0xe and 0xc masks, so a new model rereads the name,
                // the visibility, the number and the listener target.
                mDirtyFlags |= 0x4L;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner on keeps the divider binding's lifecycle-bound observation in step
        // with this binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemPaymentCardViewModelCardName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemPaymentCardViewModelShowCardNumber((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemPaymentCardViewModelCardName(androidx.databinding.ObservableField<java.lang.String> ItemPaymentCardViewModelCardName, int fieldId) {
        // Only a whole-object notification marks the name dirty; callbacks with any other field id
        // return false and leave the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPaymentCardViewModelShowCardNumber(androidx.databinding.ObservableBoolean ItemPaymentCardViewModelShowCardNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during this
            // pass set bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemPaymentCardViewModelCardName = null;
        int itemPaymentCardViewModelShowCardNumberVisibility = 0;
        java.lang.String itemPaymentCardViewModelCardNumber = null;
        ItemPaymentCardViewModel itemPaymentCardViewModel = this.itemPaymentCardViewModel;
        androidx.databinding.ObservableField<java.lang.String> itemPaymentCardViewModelCardName1 = null;
        androidx.databinding.ObservableBoolean itemPaymentCardViewModelShowCardNumber = null;
        OnClickListenerImpl javaLangObjectNullItemPaymentCardViewModel = null;
        boolean itemPaymentCardViewModelShowCardNumberGet = false;

        // For example, cardName.set(...) raises only 0x1. Since 0x1 & 0xd is nonzero, the name is
        // reread. Since 0x1 & 0xe and 0x1 & 0xc are zero, the visibility, the number and the
        // listener are left untouched.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (itemPaymentCardViewModel != null) {
                        // read itemPaymentCardViewModel.cardName
                        itemPaymentCardViewModelCardName1 = itemPaymentCardViewModel.getCardName();
                    }
                    // Moves slot 0's listener to the current cardName observable; with a null
                    // model the observable is null and the slot stops listening.
                    updateRegistration(0, itemPaymentCardViewModelCardName1);


                    // With no observable the name stays null, and that null is what setText
                    // receives for mboundView3 below.
                    if (itemPaymentCardViewModelCardName1 != null) {
                        // read itemPaymentCardViewModel.cardName.get()
                        itemPaymentCardViewModelCardName = itemPaymentCardViewModelCardName1.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (itemPaymentCardViewModel != null) {
                        // read itemPaymentCardViewModel.showCardNumber
                        itemPaymentCardViewModelShowCardNumber = itemPaymentCardViewModel.getShowCardNumber();
                    }
                    // Slot 1 follows the current showCardNumber observable in the same way.
                    updateRegistration(1, itemPaymentCardViewModelShowCardNumber);


                    // With no model or no observable the value stays false, so mboundView2 ends up
                    // GONE.
                    if (itemPaymentCardViewModelShowCardNumber != null) {
                        // read itemPaymentCardViewModel.showCardNumber.get()
                        itemPaymentCardViewModelShowCardNumberGet = itemPaymentCardViewModelShowCardNumber.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(itemPaymentCardViewModelShowCardNumberGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // the card number is only visible while showCardNumber is set
                    itemPaymentCardViewModelShowCardNumberVisibility = ((itemPaymentCardViewModelShowCardNumberGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This runs only on bit 0x4 or 0x8, because the card number and the click target
            // depend on the model reference itself, not on its observables.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (itemPaymentCardViewModel != null) {
                        // read itemPaymentCardViewModel.cardNumber
                        itemPaymentCardViewModelCardNumber = itemPaymentCardViewModel.getCardNumber();
                    }

                // With a null model the listener stays null, so the row's click listener is
                // removed below.
                if (itemPaymentCardViewModel != null) {
                    // read (itemPaymentCardViewModel)::onCardClicked
                    javaLangObjectNullItemPaymentCardViewModel = ((mCardClickListener == null) ? (mCardClickListener = new OnClickListenerImpl()) : mCardClickListener);
                    javaLangObjectNullItemPaymentCardViewModel.value = itemPaymentCardViewModel;
                }


            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView1.setOnClickListener(javaLangObjectNullItemPaymentCardViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemPaymentCardViewModelCardNumber);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(itemPaymentCardViewModelShowCardNumberVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemPaymentCardViewModelCardName);
        }
        executeBindingsOn(mboundView01);
    }
    /**
     * Forwards each click to the model held in value; value is assigned only in executeBindings,
     * right before this listener is attached to mboundView1.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public ItemPaymentCardViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onCardClicked(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemPaymentCardViewModel.cardName
        flag 1 (0x2L): itemPaymentCardViewModel.showCardNumber
        flag 2 (0x4L): itemPaymentCardViewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): itemPaymentCardViewModel.showCardNumber.get() is false
        flag 5 (0x20L): itemPaymentCardViewModel.showCardNumber.get() is true
    flag mapping end*/
}
