/*
 * Holds four views of the receipt item layout as final fields, set once by the constructor after
 * ViewDataBinding has the binding component, root and local field count. It also holds the bound
 * ReceiptUIProtocol in mViewModel, which getViewModel returns as it stands.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

/**
 * Base of ReceiptItemBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class ReceiptItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView editNoteButton;
    @NonNull
    public final CardView addNoteCard;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView noteLabel;
    @Bindable
    public ReceiptUIProtocol mViewModel;

    public ReceiptItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView editNoteButton, CardView addNoteCard, TextView noteText, TextView noteLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editNoteButton = editNoteButton;
        this.addNoteCard = addNoteCard;
        this.noteText = noteText;
        this.noteLabel = noteLabel;
    }

    /**
     * A subclass implements this. getViewModel shows the new model only if that implementation
     * writes mViewModel; before that it gives null.
     */
    public abstract void setViewModel(@Nullable ReceiptUIProtocol viewModel);

    @Nullable
    public ReceiptUIProtocol getViewModel() {
        return mViewModel;
    }
}
