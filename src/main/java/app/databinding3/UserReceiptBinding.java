/*
 * Connects a receipt card to a UserViewModel: the card's click listener forwards to the view
 * model's onReceiptClicked. setUser, also reached through setVariable with id 3, stores the view
 * model and sets bit 0x1, and invalidateAll sets 0x2. executeBindings clears both bits and
 * re-attaches the listener when either is set. No field inside the view model is observed, so the
 * listener changes only when the user object is replaced or everything is invalidated.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class UserReceiptBinding extends app.databinding3.UserBinding4  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // test_image has no binding expression and is found by id at index 1; it goes to the
        // superclass, while the root card at index 0 is kept here.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.test_image, 1);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView receiptCard;
    // variables
    public app.databinding3.UserReceiptBinding.UserReceiptClickListener mClickListener;

    public UserReceiptBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private UserReceiptBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.receiptCard = (androidx.cardview.widget.CardView) bindings[0];
        this.receiptCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (3 == variableId) {
            setUser((shape.dk.okbil.pages.user.UserViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable shape.dk.okbil.pages.user.UserViewModel user) {
        this.mUser = user;
        // Bit 0x1 together with the full-refresh bit 0x2 forms the mask 0x3 tested in
        // executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        app.databinding3.UserReceiptBinding.UserReceiptClickListener userClickListenerAndroidxDatabindingViewDataBindingSafeUnboxUser = null;
        shape.dk.okbil.pages.user.UserViewModel user = UserReceiptBinding.this.mUser;

        if ((dirtyFlags & 0x3L) != 0) {

                        // A null user leaves the local listener null, so the card's click listener
                        // is removed rather than left pointing at an earlier user.
                        if (user != null) {
                            // read (VM) user::onReceiptClicked
                            if (mClickListener == null) {
                                mClickListener = new app.databinding3.UserReceiptBinding.UserReceiptClickListener();
                            }
                            mClickListener.value = user;
                            userClickListenerAndroidxDatabindingViewDataBindingSafeUnboxUser = mClickListener;
                        }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.receiptCard.setOnClickListener(userClickListenerAndroidxDatabindingViewDataBindingSafeUnboxUser);
        }
    }

    /* Bitmask of bindings that need a rebind */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Calls onReceiptClicked on value; executeBindings assigns value before it attaches this
     * listener to the card.
     */
    public static class UserReceiptClickListener implements android.view.View.OnClickListener {
        public shape.dk.okbil.pages.user.UserViewModel value;
        @Override
        public void onClick(android.view.View view) { 
            this.value.onReceiptClicked(view); 
        }
    }
}
