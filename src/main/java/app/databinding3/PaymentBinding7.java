/*
 * Binds a payment screen: a recycler list built from the view model's observable items and
 * item-layout selector, a name text chosen by an observable consumer/business flag, and a
 * container whose click creates a card. Observable changes arrive through onFieldChange as dirty
 * bits. executeBindings refreshes only the groups those bits select. The click goes through a
 * ClickCallback that calls _internalCallbackRun, which forwards to the view model when one is set.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import app.adapters.ViewBindingAdapters2;

import app.callback.ClickCallback;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public class PaymentBinding7 extends PaymentBinding6 implements ClickCallback.ClickListener {

    /**
     * Views with an id but no binding expression; R.id.test_image is mapped to slot 4 so that it
     * can be handed to the superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.test_image, 4);
    }


    /**
     * Bit 0x1 is a consumer-flag change, 0x2 an item-list change, 0x4 a new view model and 0x8
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final TextView cardNameText;

    /**
     * The click callback for the container; it is constructed with this binding and id 1, and the
     * click is handled in _internalCallbackRun.
     */
    @Nullable
    public final Runnable createCardCallback;

    public PaymentBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five slots first, so that the private constructor can pass already-typed views to
        // the superclass constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null,
                sViewsWithIds));
    }

    private PaymentBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 3 is the container, slot 2 the payment list and slot 4 the test image; the 2
        // reserves the two observable registration slots.
        super(bindingComponent, root, 2, (LinearLayout) bindings[3], (RecyclerView) bindings[2],
                (ImageView) bindings[4]);
        this.container.setTag(null);
        this.paymentList.setTag(null);

        final LinearLayout testContainer = (LinearLayout) bindings[0];
        testContainer.setTag(null);
        this.cardNameText = (TextView) bindings[1];
        this.cardNameText.setTag(null);

        setRootTag(root);
        // listeners
        createCardCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackRun(int id) {
            PaymentViewModel viewModel = this.mViewModel;
            boolean viewModelOnCreateCardClickedAndroidViewViewObjectNull = false;
            viewModelOnCreateCardClickedAndroidViewViewObjectNull = (viewModel) != null;
            if (viewModelOnCreateCardClickedAndroidViewViewObjectNull) {

                viewModel.onCreateCardClicked();
            }

    }

    @Override
    public void setViewModel(@Nullable PaymentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags_ = 0;

        synchronized (this) {
            dirtyFlags_ = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ObservableBoolean viewModelIsConsumerHeader = null;
        ObservableArrayList<Object> viewModelItems = null;
        OnItemBind<Object> viewModelItemView = null;
        java.lang.Boolean viewModelIsConsumerHeaderGet = false;
        PaymentViewModel vModel = this.mViewModel;
        int vModelIsConsumerHeaderAndroidStringPaymentMethodGarnolorConsumerNameAndroidStringPaymentMethodGarnolorBusinessName = 0;

        if ((dirtyFlags_ & 0xfL) != 0) {


            if ((dirtyFlags_ & 0xeL) != 0) {
                // read vModel.items
                if (vModel != null) {
                    // read vModel.itemView
                    viewModelItems = vModel.getItems();
                    viewModelItemView = vModel.getItemView();
                }
                // Listens to the new list, or drops the old listener when it is null; list changes
                // come back as slot 1 and set bit 0x2.
                updateRegistration(1, viewModelItems);

            }
            if ((dirtyFlags_ & 0xdL) != 0) {
                // read vModel.isConsumerHeader
                if (vModel != null) {
                    viewModelIsConsumerHeader = vModel.isConsumerHeader();
                }
                updateRegistration(0, viewModelIsConsumerHeader);


                // If the flag object is null the value stays false, and the business-name string
                // is chosen.
                if (viewModelIsConsumerHeader != null) {
                    // read vModel.isConsumerHeader.get()
                    viewModelIsConsumerHeaderGet = viewModelIsConsumerHeader.get();
                }

                // These bits record which branch was taken and are not tested later in this pass.
                if ((dirtyFlags_ & 0xdL) != 0) {
                    if (viewModelIsConsumerHeaderGet) {
                        dirtyFlags_ |= 0x20L;
                    } else {
                        dirtyFlags_ |= 0x10L;
                    }
                }


                // true picks the consumer-name string resource and false the business-name one;
                // the result is a resource id, not text.
                vModelIsConsumerHeaderAndroidStringPaymentMethodGarnolorConsumerNameAndroidStringPaymentMethodGarnolorBusinessName = ((viewModelIsConsumerHeaderGet) ? (dk.brarono.okarrivalkit.R.string.payment_method_garnolor_consumer_name) : (dk.brarono.okarrivalkit.R.string.payment_method_garnolor_business_name));
            }
        }

        // Runs only after invalidateAll: it attaches the create-card click and turns off item
        // animations on the list.
        if ((dirtyFlags_ & 0x8L) != 0) {
            ViewBindingAdapters2.setOnClick(this.container, this.createCardCallback);
            this.paymentList.setItemAnimator(null);
        }
        if ((dirtyFlags_ & 0xeL) != 0) {
            // Rebuilds the recycler adapter from the selector and items; with a null model both
            // are null.
            BindingRecyclerViewAdapters.setAdapter(this.paymentList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags_ & 0xdL) != 0) {
            // The int overload loads the chosen string resource.
            this.cardNameText.setText(vModelIsConsumerHeaderAndroidStringPaymentMethodGarnolorConsumerNameAndroidStringPaymentMethodGarnolorBusinessName);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the consumer flag and slot 1 the item list; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsConsumerHeader((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsConsumerHeader(androidx.databinding.ObservableBoolean ViewModelIsConsumerHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<java.lang.Object> ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, delegated to setViewModel; any other id returns false.
        boolean variableSet = false;
        if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }
}
