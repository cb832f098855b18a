/*
 * Abstract data binding for a gift card campaign dialog: it keeps the title, subtitle, content
 * container and close icon views and a bindable GiftCardCampaignDialogViewModel, read by
 * getViewModel and written through the abstract setViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel;

public abstract class GiftCardCampaignDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Bindable
    public GiftCardCampaignDialogViewModel mViewModel;

    /**
     * Arguments arrive in a different order from the fields: textView becomes the title, textView2
     * the subtitle and imageView the close icon, while view2, both guidelines and the card view
     * are not stored.
     */
    public GiftCardCampaignDialogBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, View view2, LinearLayout linearLayout, Guideline guideline, Guideline guideline2, CardView cardView, TextView textView2, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        titleText = textView;
        contentLayout = linearLayout;
        subtitleText = textView2;
        closeIcon = imageView;
    }

    public abstract void setViewModel(@Nullable GiftCardCampaignDialogViewModel viewModel);

    @Nullable
    public GiftCardCampaignDialogViewModel getViewModel() {
        return mViewModel;
    }
}
