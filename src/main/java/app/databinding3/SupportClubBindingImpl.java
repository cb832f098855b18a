/*
 * Binds an item view model to a row made of two texts, a sponsor logo loaded from a URL, a club
 * card, a check logo, a divider and a progress bar. A click anywhere on the row calls the model's
 * onSupportClubClicked. checkedButtonVisibility, isLast and progressBarVisibility are observables
 * in slots 0 to 2; the other values come from plain getters. executeBindings takes and clears the
 * dirty bits, re-reads each group whose mask they touch, and then applies each group to its views.
 * Getter-only values refresh only on a new model (0x8) or a full refresh (0x10).
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.ImageBindingAdapters;
import app.adapters.ViewBindingAdapters2;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

public class SupportClubBindingImpl extends SupportClubItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 8 is the textView17 view. It has no binding expression and is only handed to the
        // superclass.
        sViewsWithIds.put(R.id.textView17, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView sponsorLogo;
    // listeners
    public SupportClubBindingImpl.SupportClubClickListener clickListener;
    // dirty flags
    public long mDirtyFlags = -1L;

    public SupportClubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 rootLayout, 1 clubCard, 2 sponsorLogo, 3 nameText, 4 subtitleText, 5
        // divider, 6 progressBar, 7 clubLogo and 8 textView17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private SupportClubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the observable slot count, matching onFieldChange's cases 0 to 2. The views
        // that follow are listed in the superclass constructor's order, not by slot index.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.clubCard.setTag(null);
        this.clubLogo.setTag(null);
        this.divider.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sponsorLogo = (android.widget.ImageView) bindings[2];
        this.sponsorLogo.setTag(null);
        this.progressBar.setTag(null);
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Last, so that the first pass covers every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask (0x19, 0x18, 0x1a and 0x1c), so it refreshes every group.
                mDirtyFlags = 0x10L;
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
        // Only variable id 3 is accepted. Bit 0x8 is in every mask too, so a new model refreshes
        // all groups and re-registers all three slots.
        if (3 == variableId) {
            this.supportClubItemViewModel = (shape.dk.okbil.pages.user.sponsor.ItemSupportClubViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
        // Slot numbers come from updateRegistration: 0 is checkedButtonVisibility, 1 is isLast and
        // 2 is progressBarVisibility; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSupportClubItemViewModelCheckedButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSupportClubItemViewModelIsLast((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSupportClubItemViewModelProgressBarVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSupportClubItemViewModelCheckedButtonVisibility(androidx.databinding.ObservableInt supportClubItemViewModelCheckedButtonVisibility, int fieldId) {
        // Only the _all field id marks a change; any other id returns false and leaves the flags
        // alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportClubItemViewModelIsLast(androidx.databinding.ObservableBoolean supportClubItemViewModelIsLast, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSupportClubItemViewModelProgressBarVisibility(androidx.databinding.ObservableInt supportClubItemViewModelProgressBarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock means a change during the pass schedules a new
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        int divView4GoneView0 = 0;
        shape.dk.okbil.pages.user.sponsor.ItemSupportClubViewModel supportClubItemViewModel = this.supportClubItemViewModel;
        java.lang.Boolean supportClubItemViewModelIsLastGet = null;
        int supportClubItemViewModelCheckedButtonVisibilityGet = 0;
        int supportClubItemViewModelCheckedButtonVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String supportClubItemViewModelSponsorName = null;
        int supportClubItemViewModelProgressBarVisibilityGet = 0;
        java.lang.String supportClubItemViewModelLogoUrl = null;
        androidx.databinding.ObservableInt supportClubItemViewModelCheckedButtonVisibility = null;
        androidx.databinding.ObservableInt supportClubItemViewModelProgressBarVisibility = null;
        boolean viewModelIsBradaRaLogoVisible = false;
        java.lang.String supportClubItemViewModelSponsorAddress = null;
        androidx.databinding.ObservableBoolean supportClubItemViewModelIsLast = null;
        int supportClubItemViewModelProgressBarVisibilityViewGONEViewVISIBLE = 0;
        boolean supportClubItemViewModelIsLastGet1 = false;
        SupportClubBindingImpl.SupportClubClickListener supportClubItemViewModelOnSupportClubClicked = null;

        // 0x1f is the union of all stored bits; 0x20 and 0x40 are only ever set on the local copy.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 fires on this observable's own bit, on a new model or on a full refresh.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (supportClubItemViewModel != null) {
                        // read supportClubItemViewModel.checkedButtonVisibility
                        supportClubItemViewModelCheckedButtonVisibility = supportClubItemViewModel.getCheckedButtonVisibility();
                    }
                    updateRegistration(0, supportClubItemViewModelCheckedButtonVisibility);


                    if (supportClubItemViewModelCheckedButtonVisibility != null) {
                        // read supportClubItemViewModel.checkedButtonVisibility.get()
                        supportClubItemViewModelCheckedButtonVisibilityGet = supportClubItemViewModelCheckedButtonVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModel.checkedButtonVisibility.get())
                    supportClubItemViewModelCheckedButtonVisibilityViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModelCheckedButtonVisibilityGet);
            }
            // Mask 0x18 contains no observable bit. The getter values and the listener refresh
            // only when a model is set or everything is invalidated, so changes behind these
            // getters wait until then.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (supportClubItemViewModel != null) {
                        // read supportClubItemViewModel.sponsorName
                        supportClubItemViewModelSponsorName = supportClubItemViewModel.getSponsorName();
                        // One listener instance is reused; only its value is pointed at the
                        // current model.
                        if (clickListener == null) {
                            clickListener = new SupportClubBindingImpl.SupportClubClickListener();
                        }
                        supportClubItemViewModelOnSupportClubClicked = clickListener;
                        supportClubItemViewModelOnSupportClubClicked.value = supportClubItemViewModel;
                        // read supportClubItemViewModel.logoUrl
                        supportClubItemViewModelLogoUrl = supportClubItemViewModel.getLogoUrl();
                        // read supportClubItemViewModel.sponsorAddress
                        supportClubItemViewModelSponsorAddress = supportClubItemViewModel.getSponsorAddress();
                        // read supportClubItemViewModel.isBradaRaLogoVisible
                        viewModelIsBradaRaLogoVisible = supportClubItemViewModel.isBradaRaLogoVisible();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (supportClubItemViewModel != null) {
                        // read supportClubItemViewModel.isLast
                        supportClubItemViewModelIsLast = supportClubItemViewModel.isLast();
                    }
                    updateRegistration(1, supportClubItemViewModelIsLast);


                    if (supportClubItemViewModelIsLast != null) {
                        // read supportClubItemViewModel.isLast.get()
                        supportClubItemViewModelIsLastGet = supportClubItemViewModelIsLast.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModel.isLast.get())
                    supportClubItemViewModelIsLastGet1 = androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModelIsLastGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(supportClubItemViewModelIsLastGet1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModel.isLast.get()) ? View.INVISIBLE : View.VISIBLE
                divView4GoneView0 = ((supportClubItemViewModelIsLastGet1) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (supportClubItemViewModel != null) {
                        // read supportClubItemViewModel.progressBarVisibility
                        supportClubItemViewModelProgressBarVisibility = supportClubItemViewModel.getProgressBarVisibility();
                    }
                    // Registering slot 2 is what makes later progressBarVisibility changes reach
                    // onFieldChange.
                    updateRegistration(2, supportClubItemViewModelProgressBarVisibility);


                    if (supportClubItemViewModelProgressBarVisibility != null) {
                        // read supportClubItemViewModel.progressBarVisibility.get()
                        supportClubItemViewModelProgressBarVisibilityGet = supportClubItemViewModelProgressBarVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModel.progressBarVisibility.get())
                    supportClubItemViewModelProgressBarVisibilityViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(supportClubItemViewModelProgressBarVisibilityGet);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null model these receive null or false. clubCard goes through setVisible with
            // false, the row loses its click listener, and loadLogo and both setText calls receive
            // null.
            ViewBindingAdapters2.setVisible(this.clubCard, viewModelIsBradaRaLogoVisible);
            this.rootLayout.setOnClickListener(supportClubItemViewModelOnSupportClubClicked);
            ImageBindingAdapters.loadLogo(this.sponsorLogo, supportClubItemViewModelLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, supportClubItemViewModelSponsorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, supportClubItemViewModelSponsorAddress);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.clubLogo.setVisibility(supportClubItemViewModelCheckedButtonVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The divider is INVISIBLE on the last item and VISIBLE otherwise.
            this.divider.setVisibility(divView4GoneView0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The progressBarVisibility int is used directly as a visibility value; a null model
            // or field gives 0.
            this.progressBar.setVisibility(supportClubItemViewModelProgressBarVisibilityViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class SupportClubClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.sponsor.ItemSupportClubViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // The value is the model stored when this listener was last attached to rootLayout.
            this.value.onSupportClubClicked(view);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): supportClubItemViewModel.checkedButtonVisibility
//   flag 1 (0x2L): supportClubItemViewModel.isLast
//   flag 2 (0x4L): supportClubItemViewModel.progressBarVisibility
//   flag 3 (0x8L): supportClubItemViewModel
//   flag 4 (0x10L): null
//   flag 5 (0x20L): supportClubItemViewModel.isLast.get() ? View.INVISIBLE : View.VISIBLE
//   flag 6 (0x40L): supportClubItemViewModel.isLast.get() ? View.INVISIBLE : View.VISIBLE
// flag mapping end
