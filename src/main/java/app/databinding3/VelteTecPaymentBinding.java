/*
 * Binds one payment option card to a VelteTecPaymentItem: icon, type, name, an optional title
 * card, a selected price, and a bottom margin that depends on whether the item is last.
 * setVariable stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2. Item-driven
 * values are rebound on either bit, while the card click listener and the name text size are
 * applied only when 0x2 is set, which the constructor ensures for the first pass. Card taps reach
 * _internalCallbackOnClick, which calls onClick on whatever item is current at tap time;
 * details-icon taps run a cached VelteTecRunnable pointed at the item from the latest pass.
 */
package app.databinding3;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;
import app.bootstrap.AppState;
import callback.BindingClickListener;
import app.map.overlay.MessageDateBindingAdapter;
import app.databinding.DisplayMetricsUtil;

import shape.dk.okbil.pages.find.station.popover.wash.VelteTecPaymentItem;

public class VelteTecPaymentBinding extends AbstractVelteTecPaymentItemBinding implements BindingClickListener.ClickCallback{
    /**
     * Created on the first pass that has a non-null item and reused afterwards; executeBindings
     * only changes its value field.
     */
    public VelteTecRunnable mVelteTecPaymentItemOnFreeDetailsClickedJava;
    /**
     * Bit 0x1 means a new item and bit 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the starting -1 with 2.
     */
    public long dirtyFlags = -1L;
    // views
    @Nullable
    public final View.OnClickListener mCallback1;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final ImageView detailsIcon;

    @NonNull
    public final TextView velteTecTitleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView paymentIcon;

    @NonNull
    public final TextView typeText;

    public VelteTecPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, all from binding tags; slots 5 and 4 go to the superclass constructor and
        // the rest become fields here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    // the views are mapped before the superclass constructor runs
    private VelteTecPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[5], (TextView) bindings[4]);
        this.cardView.setTag(null);
        this.cardView2 = (CardView) bindings[0];
        this.cardView2.setTag(null);
        this.paymentIcon = (ImageView) bindings[1];
        this.paymentIcon.setTag(null);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.velteTecTitleText = (TextView) bindings[6];
        this.velteTecTitleText.setTag(null);
        this.detailsIcon = (ImageView) bindings[7];
        this.detailsIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Sets bit 0x2 so the first pass attaches mCallback1 to cardView2; mCallback1 is created
        // with id 1, which _internalCallbackOnClick does not check because it is the only
        // callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            // A non-null value of any other type throws ClassCastException here.
            this.mVelteTecPaymentItem = (VelteTecPaymentItem) variable;
            synchronized(this) {
                // ORs instead of replacing, so a pending 0x2 from invalidateAll is kept and the
                // one-time block still runs.
                dirtyFlags |= 1;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a setVariable during the pass sets 0x1 again and
            // schedules another rebind.
            this.dirtyFlags = 0;
        }
        int androidInt8VelteTecPaymentItemSharedVehicleListItemIsLastPaddingJava = 0;
        VelteTecPaymentBinding.VelteTecRunnable velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes = null;
        String velteTecPaymentItemSelectedProductPriceJava = null;
        String velteTecPaymentItemTypeJava = null;
        boolean velteTecPaymentItemVelteTecTitleNull = false;
        Integer velteTecPaymentItemPaymentIconJava = null;
        int safeUnboxVelteTecPaymentItemPaymentIcon = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVelteTecPaymentItemNameNull = false;
        boolean velteTecPaymentItemSelectedProductPriceNull = false;
        String velteTecPaymentItemVelteTecTitleJava = null;
        // Read once so every getter in this pass is called on the same item.
        VelteTecPaymentItem velteTecPaymentItem = mVelteTecPaymentItem;
        String velteTecPaymentItemNameJava = null;
        float sharedVehicleListItemIsLast = 0;

            // Stays false when the item is null, so a missing item gets the 12-unit margin like an
            // item that is not last.
            boolean velteTecPaymentItemIsLast = false;

        if (((dirtyFlags & 0x3) != 0)) {


            if ((dirtyFlags & 0x3) != 0) {

                    // With a null item the strings and the runnable stay null, so texts are
                    // cleared, the three visibility flags are false and the icon id unboxes to 0.
                    if (velteTecPaymentItem != null) {
                        // read velteTecPaymentItem.selectedProductPrice
                        velteTecPaymentItemSelectedProductPriceJava = velteTecPaymentItem.getSelectedProductPrice();
                        // read velteTecPaymentItem.velteTecTitle
                        velteTecPaymentItemVelteTecTitleJava = velteTecPaymentItem.getVelteTecTitle();
                        // read velteTecPaymentItem::onFreeDetailsClicked
                        velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes = mVelteTecPaymentItemOnFreeDetailsClickedJava;
                        if (velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes == null) {
                            velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes = new VelteTecPaymentBinding.VelteTecRunnable();
                            mVelteTecPaymentItemOnFreeDetailsClickedJava = velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes;
                        }
                        // Repointed before the runnable is handed to the details icon below, so a
                        // tap there reaches the item from the latest pass.
                        velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes.value = velteTecPaymentItem;
                        // read velteTecPaymentItem.paymentIcon
                        velteTecPaymentItemPaymentIconJava = velteTecPaymentItem.getPaymentIcon();
                        // read velteTecPaymentItem.isLast
                         velteTecPaymentItemIsLast = velteTecPaymentItem.isLast();
                        // read velteTecPaymentItem.name
                        velteTecPaymentItemNameJava = velteTecPaymentItem.getName();
                        // read velteTecPaymentItem.type
                        velteTecPaymentItemTypeJava = velteTecPaymentItem.getType();
                    }
                if((dirtyFlags & 0x3) != 0) {
                    if(velteTecPaymentItemIsLast) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                    // read VelteTecPaymentItem.selectedProductPrice != null
                    velteTecPaymentItemSelectedProductPriceNull = (velteTecPaymentItemSelectedProductPriceJava) != (null);
                    // read VelteTecPaymentItem.velteTecTitle != null
                    velteTecPaymentItemVelteTecTitleNull = (velteTecPaymentItemVelteTecTitleJava) != (null);
                    // read ViewDataBinding.safeUnbox(velteTecPaymentItem.paymentIcon)
                    safeUnboxVelteTecPaymentItemPaymentIcon = ViewDataBinding.safeUnbox(velteTecPaymentItemPaymentIconJava);
                    // read velteTecPaymentItem.isLast ? 0 : 12
                    sharedVehicleListItemIsLast = velteTecPaymentItemIsLast ? (float) 0 : 12;
                    // read AppState.instance
                    AppState appState = AppState.INSTANCE;
                    // read SharedApplication.context.resources.displayMetrics
                    DisplayMetrics sharedApplicationDisplayMetrics = DisplayMetricsUtil.getDisplayMetrics2("SharedApplication.context.resources.displayMetrics");
                    // read (SharedApplication.context.resources.displayMetrics).density
                    float displayMetricsUtilGetDisplayMetrics2SharedApplicationContextGetResourcesDensity = sharedApplicationDisplayMetrics.density;
                    // read (velteTecPaymentItem.isLast ? 0 : 12) * density
                    float displayMetricsUtilGetDisplayMetrics2SharedApplicationContextGetResourcesDensityStepSharedVehicleListItemIsLast = sharedVehicleListItemIsLast * displayMetricsUtilGetDisplayMetrics2SharedApplicationContextGetResourcesDensity;
                    // read (int) ((velteTecPaymentItem.isLast ? 0 : 12) * density)
                    androidInt8VelteTecPaymentItemSharedVehicleListItemIsLastPaddingJava = (int)(displayMetricsUtilGetDisplayMetrics2SharedApplicationContextGetResourcesDensityStepSharedVehicleListItemIsLast);


                    // read VelteTecPaymentItem.name != null
                    androidxDatabindingViewDataBindingSafeUnboxVelteTecPaymentItemNameNull = (velteTecPaymentItemNameJava) != (null);
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            // The separate title card is shown only when velteTecTitle is non-null; an empty
            // string still counts as present.
            ViewBindingAdapters2.setVisible(this.cardView, velteTecPaymentItemVelteTecTitleNull);
            // only the bottom margin follows the item's position in the list
            FrameLayout cardView2Layout = this.cardView2;
            // The card's layout params must be MarginLayoutParams, which its parent supplies, or
            // this cast throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView2Layout.getLayoutParams();
            // The bottom margin is (isLast ? 0 : 12) times the display density, cast to int.
            // Example: density 2.75 gives 12 * 2.75 = 33.0 and a 33 px margin; density 1.33 gives
            // 15.96, which the cast truncates to 15; a last item gets 0 at any density.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, androidInt8VelteTecPaymentItemSharedVehicleListItemIsLastPaddingJava);
            // Setting the params back makes the view request a new layout, so the changed margin
            // takes effect.
            cardView2Layout.setLayoutParams(layoutParams);
            // A null icon id from the item is turned into 0 by safeUnbox, so unboxing does not
            // throw.
            this.paymentIcon.setImageResource(safeUnboxVelteTecPaymentItemPaymentIcon);
            TextViewBindingAdapter.setText(this.typeText, velteTecPaymentItemTypeJava);
            TextViewBindingAdapter.setText(this.nameText, velteTecPaymentItemNameJava);
            ViewBindingAdapters2.setVisible(this.nameText, androidxDatabindingViewDataBindingSafeUnboxVelteTecPaymentItemNameNull);
            TextViewBindingAdapter.setText(this.velteTecTitleText, velteTecPaymentItemVelteTecTitleJava);
            // Receives a null runnable when the item is null.
            ViewBindingAdapters2.setOnClickAction(this.detailsIcon, velteTecPaymentItemOnFreeDetailsClickedJavaOsAndroidViewViewOnClickYes);
            // The view named titleText shows the selected product price and is hidden by the same
            // non-null test on that price.
            TextViewBindingAdapter.setText(this.titleText, velteTecPaymentItemSelectedProductPriceJava);
            ViewBindingAdapters2.setVisible(this.titleText, velteTecPaymentItemSelectedProductPriceNull);
        }
        // Applied only on full invalidation: a later setVariable sets just 0x1, so the click
        // listener and the text size of 12 set here stay as they were.
        if ((dirtyFlags & 0x2) != 0) {

            this.cardView2.setOnClickListener(mCallback1);
            MessageDateBindingAdapter.setTextSize(this.nameText, 12.0f);
        }
    }
    // Listener Stub Implementations
    public static class VelteTecRunnable implements java.lang.Runnable{
        public VelteTecPaymentItem value;
        @Override
        public void run() {
            // value is set before this runnable is handed to the details icon, so it is non-null
            // for any runnable attached in a pass.
            value.onFreeDetailsClicked();
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        // localize variables for thread safety
        // velteTecPaymentItem
        VelteTecPaymentItem velteTecPaymentItem = mVelteTecPaymentItem;
        // velteTecPaymentItem != null
        boolean velteTecPaymentItemJavaNull = false;



        // A null item turns the tap into a no-op; the item is read from the field at tap time, so
        // it is the one from the most recent setVariable.
        velteTecPaymentItemJavaNull = (velteTecPaymentItem) != (null);
        if (velteTecPaymentItemJavaNull) {

            velteTecPaymentItem.onClick();
        }
    }
}
