/*
 * Binds a sponsor card item. It shows a logo loaded from a URL, the card name and club text, and a
 * logoImage whose visibility follows showEditSponsor, and a root click calls the view model's
 * onCardClicked. cardName, clubText and showEditSponsor are observed fields under local ids 0 to
 * 2, each with its own dirty bit. Bit 0x8 marks a new view model and 0x10 a full rebind.
 * executeBindings uses combined masks, so each view is re-read and set only when its own field,
 * the view model or a full rebind changed. An included settings divider is invalidated, checked
 * and executed along with it.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class SponsorCardPrivateItemBinding2 extends SponsorCardPrivateItemBinding implements app.callback.ClickCallback.ClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root is 0, card is 1, views 2 to 6 follow, the included divider is 7,
        // and the guideline found by id is 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"divider_settings"},
            new int[] {7},
            new int[] {dk.ok.android.findtank.business.R.layout.divider_settings});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.guideline, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final app.databinding3.DividerSettingsBinding mboundView071;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView5;
    @Nullable
    public final java.lang.Runnable mCallback123;

    public SponsorCardPrivateItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SponsorCardPrivateItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed fields, and it matches the registrations under ids 0, 1 and 2
        // in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.card.setTag(null);
        this.iconImage.setTag(null);
        this.logoImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView071 = (app.databinding3.DividerSettingsBinding) bindings[7];
        setContainedBinding(this.mboundView071);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Runnable with source id 1 that routes to _internalCallbackRun. It exists before
        // invalidateAll, so the first rebind can attach it.
        mCallback123 = new app.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. The include is invalidated too, so both redraw.
                mDirtyFlags = 0x10L;
        }
        mboundView071.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView071.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.viewModel = (shape.dk.okbil.pages.user.sponsor.SponsorCardPrivateItemViewModel) variable;
            synchronized(this) {
                // 0x8 is the view-model bit, and it falls inside every mask below that re-reads
                // view-model data.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView071.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls: 0 is cardName, 1 is clubText and 2 is
        // showEditSponsor.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelClubText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowEditSponsor((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCardName(androidx.databinding.ObservableField<java.lang.String> ViewModelCardName, int fieldId) {
        // Each handler sets only its own bit, so only the views tied to that field are redone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClubText(androidx.databinding.ObservableField<java.lang.String> ViewModelClubText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEditSponsor(androidx.databinding.ObservableBoolean ViewModelShowEditSponsor, int fieldId) {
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
        int viewModelShowEditSponsorViewVISIBLEViewGONE = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelClubTextGet = null;
        java.lang.String viewModelCardNameGet = null;
        shape.dk.okbil.pages.user.sponsor.SponsorCardPrivateItemViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelClubText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCardName = null;
        java.lang.String viewModelLogoUrl = null;
        androidx.databinding.ObservableBoolean viewModelShowEditSponsor = null;
        boolean viewModelShowEditSponsorGet = false;
        boolean viewModelBradaRaLogoVisible = false;
        boolean viewModelBradaRaLogoNotVisible = false;

        // 0x1f covers all five stored bits, meaning any change at all.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means a new view model or a full rebind. The logo flag and URL come from plain
            // getters, so only these bits re-read them. For example, a clubText change alone (0x2)
            // skips this block.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bradaRaLogoVisible
                        viewModelBradaRaLogoVisible = viewModel.isBradaRaLogoVisible();
                        // read viewModel.logoUrl
                        viewModelLogoUrl = viewModel.getLogoUrl();
                    }


                    // read !viewModel.bradaRaLogoVisible
                    viewModelBradaRaLogoNotVisible = !viewModelBradaRaLogoVisible;
            }
            // 0x1c adds the showEditSponsor bit 0x4, so toggling that field re-reads it without
            // re-reading the other fields.
            if ((dirtyFlags & 0x1cL) != 0) {

                        // read viewModel.showEditSponsor
                        viewModelShowEditSponsor = viewModel != null ? viewModel.getShowEditSponsor() : null;
                    // Registering under id 2 moves observation to the current field. A null view
                    // model or field gives false, so logoImage becomes GONE.
                    updateRegistration(2, viewModelShowEditSponsor);


                        // read viewModel.showEditSponsor.get()
                        viewModelShowEditSponsorGet = viewModelShowEditSponsor != null ? viewModelShowEditSponsor.get() : false;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelShowEditSponsorGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.showEditSponsor.get() ? View.VISIBLE : View.GONE
                    viewModelShowEditSponsorViewVISIBLEViewGONE = ((viewModelShowEditSponsorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // 0x1a is the clubText bit 0x2 plus a new view model or a full rebind.
                if ((dirtyFlags & 0x1aL) != 0) {

                        // read viewModel.clubText
                        viewModelClubText = viewModel != null ? viewModel.getClubText() : null;
                    updateRegistration(1, viewModelClubText);


                        // read viewModel.clubText.get()
                        viewModelClubTextGet = viewModelClubText != null ? viewModelClubText.get() : null;
                }

                // 0x19 is the cardName bit 0x1 plus a new view model or a full rebind. For
                // example, flags 0x1 give 0x1 & 0x19 = 0x1, so only the card name is re-read and
                // set.
                if ((dirtyFlags & 0x19L) != 0) {

                        // read viewModel.cardName
                        viewModelCardName = viewModel != null ? viewModel.getCardName() : null;
                    updateRegistration(0, viewModelCardName);


                        // read viewModel.cardName.get()
                        viewModelCardNameGet = viewModelCardName != null ? viewModelCardName.get() : null;
                }
        }
        // card receives the logo flag and iconImage receives its negation, both from the same
        // read.
        if ((dirtyFlags & 0x18L) != 0) {

            app.adapters.ViewBindingAdapters2.setVisible(this.card, viewModelBradaRaLogoVisible);
            app.adapters.ImageBindingAdapters.loadLogo(this.mboundView2, viewModelLogoUrl);
            app.adapters.ViewBindingAdapters2.setVisible(this.iconImage, viewModelBradaRaLogoNotVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.logoImage.setVisibility(viewModelShowEditSponsorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click is attached only on a full rebind. The runnable reads the view model when
            // it runs, so a new view model needs no re-attach.
            app.adapters.ViewBindingAdapters2.setOnClick(this.mboundView0, mCallback123);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCardNameGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelClubTextGet);
        }
        // The include's bindings run last, on every pass.
        executeBindingsOn(mboundView071);
    }
    @Override
    public final void _internalCallbackRun(int sourceId) {
        shape.dk.okbil.pages.user.sponsor.SponsorCardPrivateItemViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model set does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.onCardClicked();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cardName
        flag 1 (0x2L): viewModel.clubText
        flag 2 (0x4L): viewModel.showEditSponsor
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): full rebind
        flag 5 (0x20L): !viewModel.showEditSponsor.get()
        flag 6 (0x40L): viewModel.showEditSponsor.get()
    flag mapping end*/
}
