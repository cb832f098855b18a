/*
 * Binds one payment method row. The name field of a PaymentMethodSelectionItemCreateViewModel goes
 * into a TextView, and a click on the card is routed back to the model's onClick. The click passes
 * through a ClickCallback built with this binding and source id 1, and the binding handles it in
 * _internalCallbackRun. Dirty bits track the name field, the model variable and full invalidation.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;
import app.callback.ClickCallback;
import app.map.overlay.MessageDateBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemCreateViewModel;

public class PaymentMethodItemBinding extends PaymentMethodItemCreateBinding implements ClickCallback.ClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are views with ids but no expressions. They are passed to the superclass
        // as the image container and the image.
        sViewsWithIds.put(R.id.image_container, 2);
        sViewsWithIds.put(R.id.imageView6, 3);
    }

    /**
     * Bit 0x1 is the name field, 0x2 the model variable and 0x4 full invalidation.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final CardView cardView;
    /**
     * Built in the constructor with this binding as listener and source id 1. It is attached to
     * the card only during a full pass.
     */
    @Nullable
    public final Runnable mCallback3;

    public PaymentMethodItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }


    private PaymentMethodItemBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // One local observable field, the name, is tracked.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
        );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that it already exists when the first pass attaches it.
        mCallback3 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only accepted variable. The click handler reads the model only at click
        // time, so swapping the model retargets clicks without re-attaching the callback.
        if (3 == variableId) {
            this.mPaymentMethodViewModel = (PaymentMethodSelectionItemCreateViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePaymentMethodViewModelName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePaymentMethodViewModelName(ObservableField<String> PaymentMethodViewModelName, int fieldId) {
        // Only a whole-field notification (BR._all) sets 0x1; any other id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> paymentMethodViewModelName = null;
        String paymentMethodViewModelNameGet = null;
        PaymentMethodSelectionItemCreateViewModel paymentMethodViewModel = this.mPaymentMethodViewModel;

        // Any bit re-reads the name: a changed name (0x1), a new model (0x2) or full invalidation
        // (0x4). A null model or a null field leaves the text null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (paymentMethodViewModel != null) {
                    // read paymentMethodViewModel.name
                    paymentMethodViewModelName = paymentMethodViewModel.getName();
                }
                updateRegistration(0, paymentMethodViewModelName);


                if (paymentMethodViewModelName != null) {
                    // read paymentMethodViewModel.name.get()
                    paymentMethodViewModelNameGet = paymentMethodViewModelName.get();
                }
        }
        // 0x4 is set only by invalidateAll. The click callback and the 16.0 text size are
        // therefore applied on full invalidation, not on model or name changes.
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters2.setOnClick(this.cardView, mCallback3);
            MessageDateBindingAdapter.setTextSize(this.textView, 16.0F);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textView, paymentMethodViewModelNameGet);
        }
    }


    @Override
    public final void _internalCallbackRun(int sourceId) {
        // The model is read at click time, and when none is set the click does nothing. sourceId
        // is not checked because only one callback is created here.
        PaymentMethodSelectionItemCreateViewModel paymentMethodViewModel = this.mPaymentMethodViewModel;
        boolean paymentMethodViewModelJavaLangObjectNull = false;


        paymentMethodViewModelJavaLangObjectNull = (paymentMethodViewModel) != (null);
        if (paymentMethodViewModelJavaLangObjectNull) {

            paymentMethodViewModel.onClick();
        }
    }
}
