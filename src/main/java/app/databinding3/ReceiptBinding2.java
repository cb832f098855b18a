/*
 * Binds a ReceiptUIProtocol to a layout: it reads the receipt's observable show-club-logo flag,
 * show-support-local-club flag, icon URL and name, and pushes them into the card, image, club
 * logo, title, container and sponsor name views. setReceipt and the observable callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later snapshots those bits, re-reads
 * and re-registers just the affected observables, and then updates the matching views. The
 * constructor must collect the views before invalidateAll queues the first full pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.ImageBindingAdapters;
import app.adapters.ShowOnAnimationEndListener;
import app.adapters.ViewBindingAdapters2;
import app.map.overlay.MessageDateBindingAdapter;

import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public class ReceiptBinding2 extends ReceiptBinding  {

    /**
     * Maps the bottomDivider view id to slot 6 of the array that mapBindings fills, which is why
     * bindings[6] is the first view handed to the parent constructor.
     */
    @Nullable
    public static final SparseIntArray idMap = new SparseIntArray();
    static {
        idMap.put(R.id.bottomDivider, 6);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.widget.ImageView clubLogo;
    @NonNull
    public final android.widget.TextView sponsorName;
    // variables
    @Nullable
    public SponsorCardClickListener clickListener;

    /**
     * mapBindings collects the layout's views into a 7-slot array (indices 0 to 6), which the
     * private constructor unpacks by index.
     */
    public ReceiptBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, idMap));
    }
    private ReceiptBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observables this binding watches, matching the local field ids 0
        // to 3 used by onFieldChange and updateRegistration; image, card and title are parent
        // fields filled by this call.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Each view's tag is cleared once the view has been taken from bindings.
        this.image.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.clubLogo = (android.widget.ImageView) bindings[3];
        this.clubLogo.setTag(null);
        this.sponsorName = (android.widget.TextView) bindings[5];
        this.sponsorName.setTag(null);
        this.card.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned. It replaces the all-ones initial value of
        // mDirtyFlags with 0x20 and requests the first rebind, which touches all these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every update mask in executeBindings includes 0x20, so
                // this one bit redoes the whole binding and makes any older bits redundant.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a change that arrived after the
            // last snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the receipt, is handled; any other id returns false, and a value of
        // the wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setReceipt((ReceiptUIProtocol) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReceipt(@Nullable ReceiptUIProtocol receipt) {
        this.mReceipt = receipt;
        synchronized(this) {
            // 0x10 falls within every mask in executeBindings except the 0x20-only one, so a new
            // receipt re-reads all four observables and rebuilds the click listener but does not
            // repeat setBringToFront.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that property 3 changed; the views themselves change
        // only in the later rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration in executeBindings; an id
        // outside 0 to 3 marks nothing and returns false, while true tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeReceiptShowClubLogo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeReceiptShowSupportLocalClub((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeReceiptBradaRaIconUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeReceiptBradaRaName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReceiptShowClubLogo(androidx.databinding.ObservableBoolean ReceiptShowClubLogo, int fieldId) {
        // Only a whole-object change (BR._all), which ObservableBoolean and ObservableField report
        // on set, marks the flag; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, marking flag 0x2 for the support-local-club observable.
     */
    private boolean onChangeReceiptShowSupportLocalClub(androidx.databinding.ObservableBoolean ReceiptShowSupportLocalClub, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReceiptBradaRaIconUrl(androidx.databinding.ObservableField<java.lang.String> ReceiptBradaRaIconUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReceiptBradaRaName(androidx.databinding.ObservableField<java.lang.String> ReceiptBradaRaName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxReceiptShowClubLogoGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxReceiptShowSupportLocalClubGet = false;
        androidx.databinding.ObservableField<java.lang.String> ReceiptBradaRaIconUrl = null;
        // The receipt is read once, so every block below works from the same object even if
        // setReceipt is called during the pass.
        ReceiptUIProtocol receipt = this.mReceipt;
        android.view.View.OnClickListener androidxDatabindingViewDataBindingAnyNullClickListenerMethodreceiptOnSponsorCardClickedAndroidViewViewReceipt = null;
        androidx.databinding.ObservableBoolean ReceiptShowSupportLocalClub = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxReceiptBradaRaIconUrlGet = null;
        java.lang.String receiptBradaRaNameToString = null;
        androidx.databinding.ObservableField<java.lang.String> ReceiptBradaRaName = null;
        boolean stringUtilsIsNotNullOrEmptyReceiptBradaRaNameToString = false;
        com.bumptech.glide.request.RequestListener androidxDatabindingViewDataBindingAnyNullReceiptRequestListener = null;
        androidx.databinding.ObservableBoolean ReceiptShowClubLogo = null;

        // Runs for a new receipt (0x10) or a full invalidation (0x20). With a null receipt the
        // local listener stays null, so the sponsor name is given no listener.
        if ((dirtyFlags & 0x30L) != 0) {

                if (receipt != null) {
                    // read receipt::onSponsorCardClicked(android.view.View)
                    if (clickListener == null) {
                        clickListener = new SponsorCardClickListener();
                    }
                    // The cached listener is reused across passes and only pointed at the current
                    // receipt.
                    clickListener.receipt = receipt;
                    androidxDatabindingViewDataBindingAnyNullClickListenerMethodreceiptOnSponsorCardClickedAndroidViewViewReceipt = clickListener;
                }
        }
        // Each read block pairs its own observable bit with 0x30, so it runs when that observable
        // fires, when the receipt is replaced or on full invalidation.
        if ((dirtyFlags & 0x31L) != 0) {

                if (receipt != null) {
                    // read receipt.showClubLogo
                    ReceiptShowClubLogo = receipt.getShowClubLogo();
                }
                // Called even with null, so switching receipts moves the slot 0 observer from the
                // old ObservableBoolean to the new one, or drops it.
                updateRegistration(0, ReceiptShowClubLogo);


                // A missing observable leaves the default false, which hides the card below.
                if (ReceiptShowClubLogo != null) {
                    // read receipt.showClubLogo.get()
                    androidxDatabindingViewDataBindingSafeUnboxReceiptShowClubLogoGet = ReceiptShowClubLogo.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (receipt != null) {
                    // read receipt.showSupportLocalClub
                    ReceiptShowSupportLocalClub = receipt.getShowSupportLocalClub();
                }
                updateRegistration(1, ReceiptShowSupportLocalClub);


                if (ReceiptShowSupportLocalClub != null) {
                    // read receipt.showSupportLocalClub.get()
                    androidxDatabindingViewDataBindingSafeUnboxReceiptShowSupportLocalClubGet = ReceiptShowSupportLocalClub.get();
                }
        }
        // The icon URL and the Glide request listener are read together, so both refresh on either
        // a URL change or a new receipt.
        if ((dirtyFlags & 0x34L) != 0) {

                if (receipt != null) {
                    // read receipt.bradaRaIconUrl
                    ReceiptBradaRaIconUrl = receipt.getBradaRaIconUrl();
                    // read receipt.requestListener
                    androidxDatabindingViewDataBindingAnyNullReceiptRequestListener = receipt.getRequestListener();
                }
                updateRegistration(2, ReceiptBradaRaIconUrl);


                if (ReceiptBradaRaIconUrl != null) {
                    // read receipt.bradaRaIconUrl.get()
                    androidxDatabindingViewDataBindingSafeUnboxReceiptBradaRaIconUrlGet = ReceiptBradaRaIconUrl.get();
                }
        }
        // A null observable or a null value leaves the title text null and the visibility flag
        // false.
        if ((dirtyFlags & 0x38L) != 0) {

                if (receipt != null) {
                    // read receipt.bradaRaName
                    ReceiptBradaRaName = receipt.getBradaRaName();
                }
                updateRegistration(3, ReceiptBradaRaName);


                if (ReceiptBradaRaName != null) {
                    // read receipt.bradaRaName.get()
                    receiptBradaRaNameToString = ReceiptBradaRaName.get();
                }


                // read !((receipt.bradaRaName.get()) == null)
                stringUtilsIsNotNullOrEmptyReceiptBradaRaNameToString = !((receiptBradaRaNameToString) == null);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.sponsorName.setOnClickListener(androidxDatabindingViewDataBindingAnyNullClickListenerMethodreceiptOnSponsorCardClickedAndroidViewViewReceipt);
        }
        // Example: showSupportLocalClub.set(true) gives dirtyFlags 0x2; 0x2 & 0x32 is nonzero
        // while 0x2 & 0x31, 0x34, 0x38 and 0x20 are zero, so only this animation runs. When the
        // value is false the image is left as it is.
        if ((dirtyFlags & 0x32L) != 0) {

            if (androidxDatabindingViewDataBindingSafeUnboxReceiptShowSupportLocalClubGet) {
                // hide the icon, then scale it in
                this.image.setVisibility(View.INVISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this.image.getContext(), R.anim.scale_up);
                animation.setAnimationListener(new ShowOnAnimationEndListener(this.image));
                this.image.startAnimation(animation);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            ViewBindingAdapters2.setVisible(this.card, androidxDatabindingViewDataBindingSafeUnboxReceiptShowClubLogoGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // With no receipt this still runs, passing a null URL and a null listener.
            ImageBindingAdapters.loadImage(this.clubLogo, androidxDatabindingViewDataBindingSafeUnboxReceiptBradaRaIconUrlGet, androidxDatabindingViewDataBindingAnyNullReceiptRequestListener);
        }
        // Only invalidateAll sets 0x20, so the image is brought to front on construction or
        // explicit invalidation, not on ordinary updates.
        if ((dirtyFlags & 0x20L) != 0) {

            MessageDateBindingAdapter.setBringToFront(this.image, true);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The container is shown whenever the name read is non-null, even an empty string, and
            // the title shows that same value.
            ViewBindingAdapters2.setVisible(this.container, stringUtilsIsNotNullOrEmptyReceiptBradaRaNameToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, receiptBradaRaNameToString);
        }
    }

    /**
     * executeBindings points receipt at the current receipt before attaching this listener, so a
     * click goes to the receipt from the latest pass that had one.
     */
    public static class SponsorCardClickListener implements View.OnClickListener {
        public ReceiptUIProtocol receipt;

        @Override
        public void onClick(View view) {
            // Forwards the clicked view unchanged to the receipt.
            receipt.onSponsorCardClicked(view);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receipt.showClubLogo
        flag 1 (0x2L): receipt.showSupportLocalClub
        flag 2 (0x4L): receipt.bradaRaIconUrl
        flag 3 (0x8L): receipt.bradaRaName
        flag 4 (0x10L): receipt
        flag 5 (0x20L): null
    flag mapping end*/
}
