/*
 * Binds three card views to a payment-method view model. Each card's clicks go to one view model
 * handler, and the middle card (mboundView2) is shown or hidden by the view model's
 * showPaymentCard ObservableBoolean. setVariable and onFieldChange only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits and updates only the
 * views whose bits are set. The three listener objects are made once, kept in fields and
 * re-pointed at whichever view model is current.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.onboarding.ConsumerPaymentMethodMessageViewModel;

public class ConsumerPaymentMethodBinding extends ConsumerPaymentMethodMessageBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 4 of the bindings array is found by view id rather than by tag; slots 0 to 3 come
        // from tagged views, so mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.test_image, 4);
    }
    // views
    @NonNull
    public final CardView mboundView1;
    @NonNull
    public final CardView mboundView2;
    @NonNull
    public final CardView mboundView3;
    // listeners
    public DankortClickListener dankortClickListener;
    public MobilePayClickListener mobilePayClickListener;
    public GarnoLorClickListener garnoLorClickListener;

    public ConsumerPaymentMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ConsumerPaymentMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can watch; slot 0 is used for
        // showPaymentCard in executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            );
        ((NestedScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CardView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starting from invalidateAll makes the first executeBindings apply every binding, not
        // only ones changed later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and lies inside both masks read in executeBindings
                // (0x7 and 0x6), so visibility and all three click listeners are set; assigning
                // instead of OR-ing loses nothing, as 0x4 already covers the narrower bits.
                mDirtyFlags = 0x4L;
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
        // Id 3 is the only variable accepted; any other id returns false so the caller knows
        // nothing was set.
        if (3 == variableId) {
            this.mViewModel = (ConsumerPaymentMethodMessageViewModel) variable;
            synchronized(this) {
                // Bit 0x2 marks a new view model, which redoes both the listeners (mask 0x6) and
                // the visibility (mask 0x7).
                mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the showPaymentCard field registered by updateRegistration(0,
                // ...) in executeBindings; other ids are ignored.
                return onChangeViewModelShowPaymentCard((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowPaymentCard(ObservableBoolean ViewModelShowPaymentCard, int fieldId) {
        // Only a whole-value change (BR._all) marks the visibility dirty; returning true lets the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared under the same lock the setters use, so a change arriving
            // while views are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DankortClickListener viewModelOnDankortPressedListener;
        ConsumerPaymentMethodMessageViewModel viewModel = mViewModel;
        int viewModelShowPaymentCardVisibility = 0;
        GarnoLorClickListener viewModelOnGarnoLorPressedListener = null;
        ObservableBoolean viewModelShowPaymentCard = null;
        MobilePayClickListener viewModelOnMobilePayPressedListener;
        boolean viewModelShowPaymentCardGet = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Listeners depend only on the view model, so they are rebuilt only for bits 0x2 or
            // 0x4; with a null view model all three stay null and the cards lose their click
            // handlers.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel::onMobilePayPressed
                viewModelOnMobilePayPressedListener = mobilePayClickListener;
                // Each listener is created at most once and reused; only its value field is
                // pointed at the current view model.
                if (viewModelOnMobilePayPressedListener == null) {
                    viewModelOnMobilePayPressedListener = new MobilePayClickListener();
                    mobilePayClickListener = viewModelOnMobilePayPressedListener;
                }
                viewModelOnMobilePayPressedListener.value = viewModel;
                // read viewModel::onDankortPressed
                viewModelOnDankortPressedListener = dankortClickListener;
                if (viewModelOnDankortPressedListener == null) {
                    viewModelOnDankortPressedListener = new DankortClickListener();
                    dankortClickListener = viewModelOnDankortPressedListener;
                }
                viewModelOnDankortPressedListener.value = viewModel;
                // read viewModel::onGarnoLorPressed
                viewModelOnGarnoLorPressedListener = garnoLorClickListener;
                if (viewModelOnGarnoLorPressedListener == null) {
                    viewModelOnGarnoLorPressedListener = new GarnoLorClickListener();
                    garnoLorClickListener = viewModelOnGarnoLorPressedListener;
                }
                viewModelOnGarnoLorPressedListener.value = viewModel;
            } else {
                viewModelOnMobilePayPressedListener = null;
                viewModelOnDankortPressedListener = null;
                viewModelOnGarnoLorPressedListener = null;
            }

                if (viewModel != null) {
                    // read viewModel.showPaymentCard
                    viewModelShowPaymentCard = viewModel.showPaymentCard;
                }
                // Moves the slot-0 observer onto the current showPaymentCard; with null, no field
                // is watched until a later pass finds one.
                updateRegistration(0, viewModelShowPaymentCard);

                if (viewModelShowPaymentCard != null) {
                    // read viewModel.showPaymentCard.get()
                    viewModelShowPaymentCardGet = viewModelShowPaymentCard.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowPaymentCardGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read viewModel.showPaymentCard.get() ? View.VISIBLE : View.GONE
                viewModelShowPaymentCardVisibility = viewModelShowPaymentCardGet ? View.VISIBLE : View.GONE;
        } else {
            // No bit in 0x7 is set, so none of the setters below run and these nulls never reach a
            // view.
            viewModelOnMobilePayPressedListener = null;
            viewModelOnDankortPressedListener = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: if only showPaymentCard changed, dirtyFlags is 0x1, so this applies VISIBLE
            // or GONE while 0x1 & 0x6 is zero and the click listeners are left alone; a null view
            // model or null field counts as false, giving GONE.
            this.mboundView2.setVisibility(viewModelShowPaymentCardVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each card gets its own listener, so mboundView2, mboundView3 and mboundView1 each
            // forward to a different view model handler.
            this.mboundView2.setOnClickListener(viewModelOnDankortPressedListener);
            this.mboundView3.setOnClickListener(viewModelOnMobilePayPressedListener);
            this.mboundView1.setOnClickListener(viewModelOnGarnoLorPressedListener);
        }
    }
    // Listener Stub Implementations
    public static class DankortClickListener implements View.OnClickListener{
        public ConsumerPaymentMethodMessageViewModel value;
        @Override
        public void onClick(View view) {
            // value is set in executeBindings before the listener is attached; the clicked view is
            // passed through to the view model.
            this.value.onDankortPressed(view);
        }
    }
    /**
     * Same forwarding as the listener above, used for mboundView3.
     */
    public static class MobilePayClickListener implements View.OnClickListener{
        public ConsumerPaymentMethodMessageViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onMobilePayPressed(view);
        }
    }
    /**
     * Same forwarding again, used for mboundView1.
     */
    public static class GarnoLorClickListener implements View.OnClickListener{
        public ConsumerPaymentMethodMessageViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onGarnoLorPressed(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showPaymentCard
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showPaymentCard.get() is false
        flag 4 (0x10L): viewModel.showPaymentCard.get() is true
    flag mapping end*/
}
