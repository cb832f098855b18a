/*
 * Keeps references to everything a parking receipt layout shows: seven divider child bindings, a
 * gift card campaign child binding, and a note group with its card, edit icon, title and text. It
 * also holds the payment method image and texts, receipt date, time, price, fee and total texts, a
 * transaction id title and value, and child bindings for receipt sharing and restarting parking.
 * The constructor hands the binding component, root and local field count to ViewDataBinding. It
 * then stores each of its thirty-three view and binding arguments once in a final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel;

/**
 * Base of ParkingReceiptBindingImpl: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class ParkingReceiptBindingBase extends ViewDataBinding {
    /**
     * The seven dividers are declared in the order fourth, sixth, fifth, seventh, third, first,
     * second. The constructor takes them in that declared order, not in numeric order.
     */
    @NonNull
    public final PlainLayoutBinding fourthDivider;
    @NonNull
    public final PlainLayoutBinding sixthDivider;
    @NonNull
    public final PlainLayoutBinding fifthDivider;
    @NonNull
    public final PlainLayoutBinding seventhDivider;
    @NonNull
    public final PlainLayoutBinding thirdDivider;
    @NonNull
    public final PlainLayoutBinding firstDivider;
    @NonNull
    public final PlainLayoutBinding secondDivider;
    /**
     * Child binding of an included gift card campaign layout; its views are reached through it.
     */
    @NonNull
    public final GiftCardCampaignDialogBinding giftCardCampaignBinding;
    /**
     * A ConstraintLayout Group, so one visibility change applies to every view it references at
     * once.
     */
    @NonNull
    public final Group noteGroup;
    @NonNull
    public final ImageView imgPaymentMethod;
    @NonNull
    public final ImageView editNoteIcon;
    @NonNull
    public final CardView noteView;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView noteTitle;
    @NonNull
    public final LinearLayout parkingAreaContainer;
    /**
     * Child binding of an included receipt share layout.
     */
    @NonNull
    public final ReceiptShareBinding2 receiptShare;
    @NonNull
    public final TextView receiptSubtitle;
    @NonNull
    public final TextView transactionIdTitle;
    @NonNull
    public final TextView transactionIdValue;
    @NonNull
    public final TextView txtPaymentDetail;
    @NonNull
    public final TextView txtPaymentName;
    @NonNull
    public final TextView txtReceiptDate;
    @NonNull
    public final TextView txtReceiptFee;
    @NonNull
    public final TextView txtReceiptPriceTitle;
    @NonNull
    public final TextView txtReceiptPrice;
    @NonNull
    public final TextView txtReceiptTime;
    @NonNull
    public final TextView txtReceiptTimeTitle;
    @NonNull
    public final TextView txtReceiptTotalPrice;
    @NonNull
    public final TextView textView28;
    @NonNull
    public final TextView textView29;
    @NonNull
    public final TextView textView30;
    @NonNull
    public final TextView textView31;
    /**
     * Child binding of an included layout of type ParkingReceiptBinding2.
     */
    @NonNull
    public final ParkingReceiptBinding2 viewRestartParking;
    /**
     * Null until a receipt view model is assigned.
     */
    @Bindable
    public ParkingReceiptViewModel mViewModel;

    /**
     * Runs of same-typed parameters mean a misordered argument still compiles: seven
     * PlainLayoutBinding dividers, then sixteen TextViews in a row from receiptSubtitle to
     * textView31. For example, the fifth divider argument is stored in thirdDivider, because
     * storage follows the declared order.
     */
    public ParkingReceiptBindingBase(Object _bindingComponent, View _root, int _localFieldCount, PlainLayoutBinding fourthDivider, PlainLayoutBinding sixthDivider, PlainLayoutBinding fifthDivider, PlainLayoutBinding seventhDivider, PlainLayoutBinding thirdDivider, PlainLayoutBinding firstDivider, PlainLayoutBinding secondDivider, GiftCardCampaignDialogBinding giftCardCampaignBinding, Group noteGroup, ImageView imgPaymentMethod, ImageView editNoteIcon, CardView noteView, TextView noteText, TextView noteTitle, LinearLayout parkingAreaContainer, ReceiptShareBinding2 receiptShare, TextView receiptSubtitle, TextView transactionIdTitle, TextView transactionIdValue, TextView txtPaymentDetail, TextView txtPaymentName, TextView txtReceiptDate, TextView txtReceiptFee, TextView txtReceiptPriceTitle, TextView txtReceiptPrice, TextView txtReceiptTime, TextView txtReceiptTimeTitle, TextView txtReceiptTotalPrice, TextView textView28, TextView textView29, TextView textView30, TextView textView31, ParkingReceiptBinding2 viewRestartParking) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fourthDivider = fourthDivider;
        this.sixthDivider = sixthDivider;
        this.fifthDivider = fifthDivider;
        this.seventhDivider = seventhDivider;
        this.thirdDivider = thirdDivider;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.giftCardCampaignBinding = giftCardCampaignBinding;
        this.noteGroup = noteGroup;
        this.imgPaymentMethod = imgPaymentMethod;
        this.editNoteIcon = editNoteIcon;
        this.noteView = noteView;
        this.noteText = noteText;
        this.noteTitle = noteTitle;
        this.parkingAreaContainer = parkingAreaContainer;
        this.receiptShare = receiptShare;
        this.receiptSubtitle = receiptSubtitle;
        this.transactionIdTitle = transactionIdTitle;
        this.transactionIdValue = transactionIdValue;
        this.txtPaymentDetail = txtPaymentDetail;
        this.txtPaymentName = txtPaymentName;
        this.txtReceiptDate = txtReceiptDate;
        this.txtReceiptFee = txtReceiptFee;
        this.txtReceiptPriceTitle = txtReceiptPriceTitle;
        this.txtReceiptPrice = txtReceiptPrice;
        this.txtReceiptTime = txtReceiptTime;
        this.txtReceiptTimeTitle = txtReceiptTimeTitle;
        this.txtReceiptTotalPrice = txtReceiptTotalPrice;
        this.textView28 = textView28;
        this.textView29 = textView29;
        this.textView30 = textView30;
        this.textView31 = textView31;
        this.viewRestartParking = viewRestartParking;
    }
}
