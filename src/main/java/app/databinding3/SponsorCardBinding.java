/*
 * Binds a user view model to a sponsor card: a click on the card goes to the view model, and a
 * badge image is shown or hidden from an observable boolean. setUser, reached through setVariable
 * id 3, stores the model and sets bit 0x2; changes to the observed boolean set 0x1 through
 * onFieldChange; invalidateAll sets 0x4. executeBindings clears the bits, updates badge visibility
 * for any of them and reattaches the click listener only for 0x2 or 0x4.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class SponsorCardBinding extends UserAvatarBinding  {

    /**
     * Puts the view with id test_image at slot 2, which the superclass receives as its image view.
     */
    @Nullable
    public static final android.util.SparseIntArray sponsorIdMap;
    static {
        sponsorIdMap = new android.util.SparseIntArray();
        sponsorIdMap.put(R.id.test_image, 2);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.ImageView sponsorBadgeView;
    // variables
    public SponsorClickListener clickListener;

    public SponsorCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: card at 0, badge at 1, the id-mapped image at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sponsorIdMap));
    }

    private SponsorCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.ImageView) bindings[2]);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.sponsorBadgeView = (android.widget.ImageView) bindings[1];
        this.sponsorBadgeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 lies in both masks 0x6 and 0x7, so the first pass sets both the listener and
            // the badge visibility.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 3 is the variable id of the bound view model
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
        this.mUserViewModel = user;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 3 matches the id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        shape.dk.okbil.pages.user.UserViewModel userViewModel = this.mUserViewModel;
        app.databinding3.SponsorCardBinding.SponsorClickListener userViewModelOnSponsorClickedAndroid = null;
        int userViewModelShowSponsorBadgeAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        androidx.databinding.ObservableBoolean showSponsorBadge = null;
        boolean userViewModelShowSponsorBadgeGet = false;

        if ((dirtyFlags & 0x7L) != 0) {
                if (userViewModel != null) {
                    // read userViewModel.showSponsorBadge
                    showSponsorBadge = userViewModel.getShowSponsorBadge();
                }
                // Registering the boolean as field 0 makes a later set on it reach onFieldChange
                // and mark bit 0x1.
                updateRegistration(0, showSponsorBadge);

                // A null view model or a null boolean leaves the flag false, so the badge ends up
                // hidden.
                if (showSponsorBadge != null) {
                    // read userViewModel.showSponsorBadge.get()
                    userViewModelShowSponsorBadgeGet = showSponsorBadge.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(userViewModelShowSponsorBadgeGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read userViewModel.showSponsorBadge.get() ? View.VISIBLE : View.GONE
                userViewModelShowSponsorBadgeAndroidViewViewVISIBLEAndroidViewViewGONE = ((userViewModelShowSponsorBadgeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // Only a new model or a full rebind touches the listener; a badge-only change
                // (0x1, where 0x1 & 0x6 is 0) leaves it as is.
                if ((dirtyFlags & 0x6L) != 0 && userViewModel != null) {
                    // read userViewModel::onSponsorClicked
                    userViewModelOnSponsorClickedAndroid = clickListener;
                    if (userViewModelOnSponsorClickedAndroid == null) {
                        userViewModelOnSponsorClickedAndroid = new SponsorClickListener();
                        clickListener = userViewModelOnSponsorClickedAndroid;
                    }
                    // The one listener object is reused and only retargeted at the current model.
                    userViewModelOnSponsorClickedAndroid.value = userViewModel;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Reached with a null model, this passes null and the card keeps no click listener.
            this.cardView.setOnClickListener(userViewModelOnSponsorClickedAndroid);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for every bit, so the badge follows the boolean whether it, the model or the
            // whole binding changed.
            this.sponsorBadgeView.setVisibility(userViewModelShowSponsorBadgeAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        androidx.databinding.ObservableBoolean showSponsorBadge = (androidx.databinding.ObservableBoolean) object;
        // Only BR._all marks field 0 dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
    // Listener Stub Implementations
    public static class SponsorClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.UserViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Sends the tap to onSponsorClicked of the model from the latest bind.
            this.value.onSponsorClicked(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): userViewModel.showSponsorBadge
        flag 1 (0x2L): userViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): userViewModel.showSponsorBadge.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): userViewModel.showSponsorBadge.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
