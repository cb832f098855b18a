/*
 * Binds one sponsor item. A card and an image swap visibility from the view model's
 * isBradaRaLogoVisible flag, a logo image is loaded from the view model's URL, and the title comes
 * from an observable club-text field. A whole-row click calls the view model. mDirtyFlags tracks
 * three bits: a club-text change, a new view model, and the full invalidation that also attaches
 * the click handler. executeBindings takes and clears them under the object lock.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ImageBindingAdapters;
import app.adapters.ViewBindingAdapters2;

import callbacks.ClickListener;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.sponsor.SponsorCardOtherItemViewModel;

@SuppressWarnings("unchecked")
public class SponsorCardOtherItemBinding2 extends SponsorCardOtherItemBinding implements ClickListener.Listener {

    /**
     * Maps the guideline and imageView3 ids, which carry no binding expression, to slots 5 and 6.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final Runnable mCallback1;
    @NonNull
    public final ImageView mboundView2;
    /**
     * Pending-update bits; the constructor's invalidateAll replaces the initial value with bit 4.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.imageView3, 6);
    }

    public SponsorCardOtherItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SponsorCardOtherItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the number of observable registrations: the club text at local id 0.
        super(bindingComponent, root, 1,
                (CardView) bindings[1], (Guideline) bindings[5], (ImageView) bindings[6],
                (ImageView) bindings[3], (TextView) bindings[4]
        );
        this.cardView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // The source id 1 is never checked, since _internalCallbackRun handles one callback only.
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (SponsorCardOtherItemViewModel) variable;
            synchronized (this) {
                // Bit 2 lies inside masks 7 and 6 but not 4, so a new view model refreshes the
                // logo, the visibility and the title but leaves the click handler alone.
                mDirtyFlags |= 2;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // callbacks
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // viewModel
        SponsorCardOtherItemViewModel ViewModel = this.mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
        // The view model is read at click time; with none set, the click does nothing.
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onCardClicked();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsBradaRaLogoVisible = false;
        boolean androidDatabindingViewGoneTrueAndroidDatabindingViewGoneFalse = false;
        String viewModelGetLogoUrl = null;
        boolean _viewModelIsBradaRaLogoVisible = false;
        String viewModelClubTextGet = null;
        ObservableField<String> viewModelClubText = null;
        // viewModel
        SponsorCardOtherItemViewModel ViewModel = this.mViewModel;

        // Mask 7 = clubText (1) | viewModel (2) | first pass (4).
        if ((dirtyFlags & 7L) != 0) {
            // Mask 6 leaves out the club-text bit, so a club-text change alone does not reload the
            // logo or reset visibility.
            if ((dirtyFlags & 6L) != 0) {
                if (ViewModel != null) {
                    viewModelIsBradaRaLogoVisible = ViewModel.isBradaRaLogoVisible();
                    viewModelGetLogoUrl = ViewModel.getLogoUrl();
                    _viewModelIsBradaRaLogoVisible = ViewModel.isBradaRaLogoVisible();
                }

                // The image is shown exactly when the card is hidden; with no view model the flag
                // stays false, so the card is hidden and the image shown.
                androidDatabindingViewGoneTrueAndroidDatabindingViewGoneFalse = !_viewModelIsBradaRaLogoVisible;
            }

            // Read under mask 7 with no inner check, so any pending bit re-reads the club text and
            // moves the listener at local id 0 onto the current field.
            viewModelClubText = ViewModel != null ? ViewModel.getClubText() : null;
            updateRegistration(0, viewModelClubText);
            viewModelClubTextGet = null != viewModelClubText ? viewModelClubText.get() : null;
        }
        if ((dirtyFlags & 6L) != 0) {
            ViewBindingAdapters2.setVisible(this.cardView, viewModelIsBradaRaLogoVisible);
            ImageBindingAdapters.loadLogo(this.mboundView2, viewModelGetLogoUrl);
            ViewBindingAdapters2.setVisible(this.imageView, androidDatabindingViewGoneTrueAndroidDatabindingViewGoneFalse);
        }
        if ((dirtyFlags & 4L) != 0) {
            // Bit 4 is set only by invalidateAll, so the row click is attached on the first pass
            // and after a full invalidation.
            ViewBindingAdapters2.setOnClick(this.mboundView0, mCallback1);
        }
        if ((dirtyFlags & 7L) != 0) {
            // A null club text, from no view model or an empty field, is still written to the
            // title.
            TextViewBindingAdapter.setText(this.titleView, viewModelClubTextGet);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 lies inside masks 7 and 4, and 4 & 6 is 4, so this one bit makes the next pass
            // rebind every view.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelClubText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelClubText(ObservableField<String> viewModelClubText, int fieldId) {
        // field id 0: the whole observable changed
        if (fieldId == BR._all) {
            synchronized (this) {
                // Returning true tells the base class that this change needs a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /* flag mapping
            flag 0 (0x1L): viewModel.clubText
            flag 1 (0x2L): viewModel
            flag 2 (0x4L): null
        flag mapping end*/
}
