/*
 * Shows a receipt's payment method as an icon, a title and a second text line, each tied to one
 * observable field of the receipt model. Local ids 0, 1 and 2 (bits 1, 2, 4) are the name, side
 * image and subtitle observables, 8 marks a new receipt and 16 a full refresh. executeBindings
 * takes and clears these bits under the lock, rereads only the dirty observables, re-points their
 * registrations and updates only the views that depend on them. A change in one observable
 * therefore touches only its own view.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;
import dk.ok.android.findtank.business.BR;

public class ReceiptPaymentMethodBinding extends ReceiptItemBinding2 {

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 16.
     */
    public long dirtyFlags = -1L;

    public ReceiptPaymentMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Four slots: the root LinearLayout at 0, and the icon, title and amount views at 1 to 3,
        // which the super class keeps as receiptIcon, titleText and amountText.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    // The views are mapped once and passed on to the super constructor.
    private ReceiptPaymentMethodBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view,
            Object[] bindings) {
        // Three is the count of local observable ids that onFieldChange handles.
        super(bindingComponent, view, 3, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.receiptIcon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setReceipt(@Nullable ReceiptUIProtocol receipt) {
        this.mReceipt = receipt;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        // Id 3 is the receipt variable, the only id setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        boolean isTitleVisible;
        int titleTextVisible;
        String subtitleText;
        boolean isSubtitleVisible;
        ObservableField<String> paymentMethodName;
        long localFieldsDirtyFlags;
        synchronized (this) {
            localFieldsDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ReceiptUIProtocol uiProtocol = this.mReceipt;
        int receiptVisibility = 0;
        String uiTitleText = null;
        int uiIcon = 0;

        // 31 covers all five meaningful bits; without one, every value is reset and no view is
        // written below.
        if ((31L & localFieldsDirtyFlags) != 0) {
            // 25 = 16 | 8 | 1, so the title is reread only for a refresh, a new receipt or a name
            // change. For example, a subtitle change sets just 4, so 25 & 4 is 0 and the title is
            // skipped.
            long uiFlags = localFieldsDirtyFlags & 25L;

            if (uiFlags != 0) {
                if (uiProtocol != null) {
                    paymentMethodName = uiProtocol.getPaymentMethodName();
                } else {
                    paymentMethodName = null;
                }

                // Called even when the observable is null, so a previous receipt's name field no
                // longer dirties this binding.
                updateRegistration(0, paymentMethodName);
                if (paymentMethodName != null) {
                    uiTitleText = paymentMethodName.get();
                }

                // Only a null name hides the title view; any non-null text keeps it VISIBLE.
                isTitleVisible = uiTitleText != null;

                if (uiFlags != 0) {
                    if (isTitleVisible) {
                        // Bits 128/256 and 32/64 only record the chosen branch within this pass.
                        localFieldsDirtyFlags |= 256L;
                    } else {
                        localFieldsDirtyFlags |= 128L;
                    }
                }

                titleTextVisible = isTitleVisible ? View.VISIBLE : View.GONE;
            } else {
                // This value goes unused when the title is clean, because the 25 mask below also
                // skips the title views.
                titleTextVisible = 0;
            }

            // 26 = refresh, new receipt or a side-image change (2).
            if ((26L & localFieldsDirtyFlags) != 0) {
                ObservableField<Integer> receiptPaymentMethodSideImage;
                if (uiProtocol != null) {
                    receiptPaymentMethodSideImage = uiProtocol.getReceiptPaymentMethodSideImage();
                } else {
                    receiptPaymentMethodSideImage = null;
                }
                updateRegistration(1, receiptPaymentMethodSideImage);
                if (receiptPaymentMethodSideImage != null) {
                    Integer integer = receiptPaymentMethodSideImage.get();
                    // safeUnbox maps a missing image to resource 0.
                    uiIcon = ViewDataBinding.safeUnbox(integer);
                }

            }

            // 28 = refresh, new receipt or a subtitle change (4); the subtitle fills amountText.
            if ((localFieldsDirtyFlags & 28L) != 0) {
                ObservableField<String> receiptPaymentMethodSubtitle;
                if (uiProtocol != null) {
                    receiptPaymentMethodSubtitle = uiProtocol.getReceiptPaymentMethodSubtitle();
                } else {
                    receiptPaymentMethodSubtitle = null;
                }
                updateRegistration(2, receiptPaymentMethodSubtitle);


                if (receiptPaymentMethodSubtitle != null) {
                    subtitleText = receiptPaymentMethodSubtitle.get();
                } else {
                    subtitleText = null;
                }

                isSubtitleVisible = subtitleText != null;

                if ((localFieldsDirtyFlags & 28L) != 0) {
                    if (isSubtitleVisible) {
                        localFieldsDirtyFlags |= 64L;
                    } else {
                        localFieldsDirtyFlags |= 32L;
                    }
                }

                // As with the title, only a null subtitle hides amountText.
                receiptVisibility = isSubtitleVisible ? View.VISIBLE : View.GONE;
            } else {
                subtitleText = null;
            }
        } else {
            subtitleText = null;
            titleTextVisible = 0;
            uiTitleText = null;
            uiIcon = 0;
        }

        if ((26L & localFieldsDirtyFlags) != 0) {
            this.receiptIcon.setImageResource(uiIcon);
        }

        if ((25L & localFieldsDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, uiTitleText);
            this.titleText.setVisibility(titleTextVisible);
        }

        if ((28L & localFieldsDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.amountText, subtitleText);
            this.amountText.setVisibility(receiptVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is in every mask, so invalidation rereads and rewrites all three views.
            this.dirtyFlags = 16L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id sets its own bit (0 → 1, 1 → 2, 2 → 4), and only for BR._all; any other
        // local id or field id returns false.
        switch (localFieldId) {
            case 0: {
                ObservableField observableField = (ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableField observableField2 = (ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ObservableField observableField3 = (ObservableField) object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (3 == variableId) {
            setReceipt((ReceiptUIProtocol) variable);
            return true;
        }

        return false;
    }
}
