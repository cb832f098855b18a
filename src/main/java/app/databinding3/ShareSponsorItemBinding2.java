/*
 * Binds a sponsor card item: a logo image loaded from a URL, a sponsor city text, and a card
 * holding the club name text, with the card's visibility following a model flag. A click on the
 * outer card calls onClicked on the model. Bit 0x1 marks a new model and bit 0x2 a full
 * invalidation; this binding registers no observables, so setVariable and invalidateAll are the
 * only triggers for a refresh. A new model causes all four values to be read again. The click
 * callback is attached only on a full invalidation, because it reads the model when the click
 * happens.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cardstate.BradaRa;

import callback.BindingClickListener;

import app.adapters.ImageBindingAdapters;
import app.adapters.ViewBindingAdapters2;

import shape.dk.okbil.pages.user.sponsor.ShareSponsorItemViewModel;

public class ShareSponsorItemBinding2 extends ShareSponsorItemBinding implements BindingClickListener.Listener {

    public long mDirtyFlags = -1L;

    @NonNull
    public final CardView mboundView0;

    @NonNull
    public final ImageView mboundView2;

    @NonNull
    public final TextView mboundView4;

    @Nullable
    public final View.OnClickListener mCallback0;

    public ShareSponsorItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ShareSponsorItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (TextView) bindings[3]
        );
        this.card.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // One callback serves for the binding's lifetime; the id 1 it carries is not used by
        // _internalCallbackOnClick.
        mCallback0 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelLogoUrl = null;
        String modelSponsorCityName = null;
        boolean modelIsLogoVisible = false;
        BradaRa modelBradaRaName = null;
        ShareSponsorItemViewModel model = this.mViewModel;
        String modelBradaRaNameGetClubName = null;

        // 0x3 covers both bits, so a new model or a full invalidation reads every value again;
        // with no model they all stay null or false.
        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                // read model.logoUrl
                modelLogoUrl = model.getLogoUrl();
                // read model.sponsorCity
                modelSponsorCityName = model.getSponsorCity();
                // read model.bradaRaLogoVisible
                modelIsLogoVisible = model.isBradaRaLogoVisible();
                // read model.bradaRa
                modelBradaRaName = model.getBradaRa();
            }

            // The club name stays null when either the model or its bradaRa is null, which
            // clears the text.
            if (modelBradaRaName != null) {
                // read model.bradaRa.clubName
                modelBradaRaNameGetClubName = modelBradaRaName.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, bindVisible gets false, and the null URL and null texts are passed on
            // as they are.
            ViewBindingAdapters2.bindVisible(this.card, modelIsLogoVisible);
            ImageBindingAdapters.loadLogo(this.mboundView2, modelLogoUrl);
            TextViewBindingAdapter.setText(this.mboundView4, modelSponsorCityName);
            TextViewBindingAdapter.setText(this.text, modelBradaRaNameGetClubName);
        }
        // Only a full invalidation attaches the click callback again; the model does not need to
        // be captured, because the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ShareSponsorItemViewModel model = this.mViewModel;
        boolean modelJavaLangObjectNull = false;

        // A click with no model bound is ignored.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.onClicked();
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 alone is enough, since it matches both the 0x3 mask and the click mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the model's variable id; every other id leaves the state untouched and returns
        // false.
        if (3 == variableId) {
            this.mViewModel = (ShareSponsorItemViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
