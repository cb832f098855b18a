/*
 * Binds a user payment card: a card whose clicks go to the view model's onPaymentClicked, and a
 * badge icon whose image and shown state come from two observable fields. The fields are watched
 * in slot 0 (cardBadgeIcon) and slot 1 (shownCardBadge); a change to either sets its own dirty
 * bit. setViewModel sets 0x4 and invalidateAll sets 0x8, bits that every mask includes.
 * executeBindings takes and clears the bits under a lock, reads what the bits call for, and writes
 * only the views those bits cover.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.adapters.ViewBindingAdapters2;

public class UserCardBindingImpl extends UserBinding2  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps R.id.test_image to slot 2, so mapBindings finds that view by its id; it reaches the
        // base class as the third constructor argument and executeBindings never writes to it.
        sViewsWithIds.put(R.id.test_image, 2);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final android.widget.ImageView icon;
    // listeners
    @Nullable
    public PaymentClickListenerImpl mViewModelOnPaymentClickedAndroidViewViewOnClickListener;

    /**
     * Bits: 0x1 cardBadgeIcon, 0x2 shownCardBadge, 0x4 new view model, 0x8 full rebind; the
     * constructor's invalidateAll replaces this starting value with 0x8.
     */
    public long mDirtyFlags = -1L;

    public UserCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the card, 1 the badge icon, and 2 the image found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private UserCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            );
        this.card = (androidx.cardview.widget.CardView) bindings[0];
        this.card.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // The id is compared with BR.viewModel rather than a fixed number; any other id returns
        // false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.user.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.user.UserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is cardBadgeIcon, an ObservableInt, and slot 1 is shownCardBadge, an
        // ObservableBoolean; only a BR._all notification sets a bit and returns true. Example: a
        // set on shownCardBadge sets 0x2, so the next bind passes only the 0xe checks, runs
        // setShown again and leaves the image resource and listener alone.
        switch (localFieldId) {
            case 0 : {
                androidx.databinding.ObservableInt ViewModelCardBadgeIcon = (androidx.databinding.ObservableInt) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                androidx.databinding.ObservableBoolean ViewModelShownCardBadge = (androidx.databinding.ObservableBoolean) object;
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelCardBadgeIcon = null;
        shape.dk.okbil.pages.user.UserViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShownCardBadge = null;
        PaymentClickListenerImpl viewModelOnPaymentClickedAndroidViewViewOnClickListener = null;
        boolean viewModelShownCardBadgeJavaLangBooleanFalse = false;
        int viewModelCardBadgeIconInt0 = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1, 0x4 and 0x8 together; a null view model or field leaves the
            // resource at 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cardBadgeIcon
                        viewModelCardBadgeIcon = viewModel.getCardBadgeIcon();
                    }
                    updateRegistration(0, viewModelCardBadgeIcon);


                    if (viewModelCardBadgeIcon != null) {
                        // read viewModel.cardBadgeIcon.get()
                        viewModelCardBadgeIconInt0 = viewModelCardBadgeIcon.get();
                    }
            }
            // Mask 0xe is 0x2, 0x4 and 0x8 together; a null view model or field leaves false for
            // setShown.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shownCardBadge
                        viewModelShownCardBadge = viewModel.getShownCardBadge();
                    }
                    updateRegistration(1, viewModelShownCardBadge);


                    if (viewModelShownCardBadge != null) {
                        // read viewModel.shownCardBadge.get()
                        viewModelShownCardBadgeJavaLangBooleanFalse = viewModelShownCardBadge.get();
                    }
            }
            // The listener depends only on a new view model (0x4) or a full rebind (0x8); the
            // cached listener is repointed, and a null view model leaves the local null, so the
            // card's click listener is cleared.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel::onPaymentClicked
                        viewModelOnPaymentClickedAndroidViewViewOnClickListener = mViewModelOnPaymentClickedAndroidViewViewOnClickListener;
                        if (viewModelOnPaymentClickedAndroidViewViewOnClickListener == null) {
                            viewModelOnPaymentClickedAndroidViewViewOnClickListener = new PaymentClickListenerImpl();
                            mViewModelOnPaymentClickedAndroidViewViewOnClickListener = viewModelOnPaymentClickedAndroidViewViewOnClickListener;
                        }
                        viewModelOnPaymentClickedAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.card.setOnClickListener(viewModelOnPaymentClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setShown receives the current shownCardBadge value, or false when the field or view
            // model is missing.
            ViewBindingAdapters2.setShown(this.icon, viewModelShownCardBadgeJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.icon.setImageResource(viewModelCardBadgeIconInt0);
        }
    }
    // Listener Stub Implementations
    public static class PaymentClickListenerImpl implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.UserViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the card click to value.onPaymentClicked; value is the view model from the
            // last bind that had one.
            this.value.onPaymentClicked(view); 
        }
    }
}
