/*
 * Keeps references to the views of one credit agreement item: text views for a not-validated
 * notice and a card name, and three image views. The item's view model is its bound variable. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each view in a final field.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.credit_agreement.ItemCreditAgreementViewModel;

/**
 * Base of ItemCreditAgreementBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class BaseItemCreditAgreementBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView userNotValidatedView;
    @NonNull
    public final android.widget.TextView cardNameView;
    @NonNull
    public final android.widget.ImageView arrowIconView;
    @NonNull
    public final android.widget.ImageView value;
    @NonNull
    public final android.widget.ImageView imageView4;
    @Bindable
    public ItemCreditAgreementViewModel mViewModel;

    /**
     * Two TextViews and then three ImageViews arrive in runs of one type, so their order must
     * follow the declared fields or a field will hold the wrong view.
     */
    public BaseItemCreditAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView userNotValidatedView, android.widget.TextView cardNameView, android.widget.ImageView arrowIconView, android.widget.ImageView value, android.widget.ImageView imageView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userNotValidatedView = userNotValidatedView;
        this.cardNameView = cardNameView;
        this.arrowIconView = arrowIconView;
        this.value = value;
        this.imageView4 = imageView4;
    }
}
