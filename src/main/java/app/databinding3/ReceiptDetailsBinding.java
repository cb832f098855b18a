/*
 * Fills a receipt details screen from a ReceiptUIProtocol view model, together with an included
 * time details layout. setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags
 * and request a rebind. executeBindings then re-reads only the observable string fields whose bits
 * are set, moves the listeners onto them, and updates each text and the visibility of its row. The
 * included binding is invalidated, checked, given the lifecycle owner and executed together with
 * this one, and it receives the whole view model whenever that model is replaced or fully
 * refreshed.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public class ReceiptDetailsBinding extends ReceiptBinding4 {
  @Nullable
  public static final IncludedLayouts includedLayouts;

  static {
    // The layout has 16 bound slots. The root at index 0 includes one other layout, recorded at
    // binding index 15, so mapBindings puts that layout's binding in slot 15 instead of a plain
    // view.
    includedLayouts = new IncludedLayouts(16);
    includedLayouts.setIncludes(0, 
            new String[] {"activity_receipts_details_transaction_timedetails"},
            new int[] {15},
            new int[] {R.layout.activity_receipts_details_transaction_timedetails});
  }

  /**
   * Bits 0x1 to 0x100 mark the nine observable fields (local field n uses bit 1 << n), 0x200 marks
   * a new view model and 0x400 marks a full refresh. The constructor's invalidateAll replaces the
   * starting -1 with 0x400.
   */
  public long mDirtyFlags = -1L;

  @Nullable
  public final ReceiptDetailsBindingBase timeDetailsBinding;

  @NonNull
  public final TextView amountExclVatText;

  @NonNull
  public final LinearLayout vatRow;

  @NonNull
  public final TextView vatText;

  @NonNull
  public final LinearLayout amountInclVatRow;

  @NonNull
  public final TextView amountInclVatText;

  @NonNull
  public final TextView locationSubNameText;

  @NonNull
  public final LinearLayout quantityRow;

  @NonNull
  public final TextView quantityDescriptionText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final LinearLayout quantityPriceRow;

  @NonNull
  public final TextView quantityPriceDescriptionText;

  @NonNull
  public final LinearLayout amountExclVatRow;

  public ReceiptDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // All 16 slots are mapped before the private constructor runs, because two of them have to be
    // passed to the superclass call, which must come first.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, null));
  }

  private ReceiptDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The value 9 is the number of observable slots this binding can listen to. It matches the
    // local field ids 0 to 8 handled in onFieldChange.
    super(bindingComponent, root, 9
        , (TextView) bindings[8], (TextView) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    this.amountExclVatText = (android.widget.TextView) bindings[10];
    this.amountExclVatText.setTag(null);
    this.amountExclVatRow = (android.widget.LinearLayout) bindings[9];
    this.amountExclVatRow.setTag(null);
    this.amountInclVatRow = (android.widget.LinearLayout) bindings[13];
    this.amountInclVatRow.setTag(null);
    this.amountInclVatText = (android.widget.TextView) bindings[14];
    this.amountInclVatText.setTag(null);
    this.locationSubNameText = (android.widget.TextView) bindings[2];
    this.locationSubNameText.setTag(null);
    this.quantityDescriptionText = (android.widget.TextView) bindings[4];
    this.quantityDescriptionText.setTag(null);
    this.quantityPriceDescriptionText = (android.widget.TextView) bindings[7];
    this.quantityPriceDescriptionText.setTag(null);
    this.quantityPriceRow = (android.widget.LinearLayout) bindings[6];
    this.quantityPriceRow.setTag(null);
    this.quantityRow = (android.widget.LinearLayout) bindings[3];
    this.quantityRow.setTag(null);
    this.quantityText = (android.widget.TextView) bindings[5];
    this.quantityText.setTag(null);
    this.timeDetailsBinding = (ReceiptDetailsBindingBase) bindings[15];
    setContainedBinding(this.timeDetailsBinding);
    this.vatRow = (android.widget.LinearLayout) bindings[11];
    this.vatRow.setTag(null);
    this.vatText = (android.widget.TextView) bindings[12];
    this.vatText.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Sets only the full-refresh bit. Every block mask in executeBindings includes 0x400,
            // so the next pass re-reads all nine fields and hands the view model to the included
            // layout.
            mDirtyFlags = 0x400L;
    }
    // The included layout keeps its own dirty flags, so it has to be invalidated separately to
    // redraw as well.
    timeDetailsBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included layout also counts, so a caller that waits for this binding to
    // settle also waits for the time details.
    if (timeDetailsBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only BR.viewModel is accepted. Any other id returns false, and a value that is not a
      // ReceiptUIProtocol fails the cast.
      if (dk.ok.android.findtank.business.BR.viewModel == variableId) {
        setViewModel((shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x200 is part of every field mask, so a new view model makes the next pass re-read all
      // nine fields and re-register each listener on the new model's ObservableFields.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(dk.ok.android.findtank.business.BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same lifecycle owner, so both layouts observe under one
    // lifecycle.
    this.timeDetailsBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field id is the slot used by updateRegistration in executeBindings. For example,
    // a change to the vat field arrives as id 7 and sets bit 0x80, so the next pass runs only the
    // 0x680 steps and refreshes the VAT row. Ids outside 0 to 8 return false and cause no rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelQuantityPrice((ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelAmountExclVAT((ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelAmountInclVAT((ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewModelLocationSubName((ObservableField<java.lang.String>) object, fieldId);
        case 4 :
            return onChangeViewModelQuantityPriceDescription((ObservableField<java.lang.String>) object, fieldId);
        case 5 :
            return onChangeViewModelQuantityDescription((ObservableField<java.lang.String>) object, fieldId);
        case 6 :
            return onChangeViewModelProduct((ObservableField<java.lang.String>) object, fieldId);
        case 7 :
            return onChangeViewModelVat((ObservableField<java.lang.String>) object, fieldId);
        case 8 :
            return onChangeViewModelQuantity((ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelQuantityPrice(ObservableField<java.lang.String> ViewModelQuantityPrice, int fieldId) {
    // Only a whole-object change (BR._all) marks the bit. A change reported under any other field
    // id returns false and leaves the flags alone, and the eight handlers below follow the same
    // rule with their own bits.
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAmountExclVAT(ObservableField<java.lang.String> ViewModelAmountExclVAT, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAmountInclVAT(ObservableField<java.lang.String> ViewModelAmountInclVAT, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLocationSubName(ObservableField<java.lang.String> ViewModelLocationSubName, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelQuantityPriceDescription(ObservableField<java.lang.String> ViewModelQuantityPriceDescription, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelQuantityDescription(ObservableField<java.lang.String> ViewModelQuantityDescription, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelProduct(ObservableField<java.lang.String> ViewModelProduct, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVat(ObservableField<java.lang.String> ViewModelVat, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelQuantity(ObservableField<java.lang.String> ViewModelQuantity, int fieldId) {
    if (fieldId == dk.ok.android.findtank.business.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock. A field change that arrives during this
      // pass sets a new bit and triggers a later rebind instead of being wiped when the pass ends.
      mDirtyFlags = 0;
    }
    ReceiptUIProtocol viewModel = mViewModel;
    java.lang.String viewModelQuantityPriceGet = null;
    java.lang.String viewModelAmountExclVATGet = null;
    java.lang.String viewModelAmountInclVATGet = null;
    java.lang.String viewModelLocationSubNameGet = null;
    java.lang.String viewModelQuantityPriceDescriptionGet = null;
    java.lang.String viewModelQuantityDescriptionGet = null;
    java.lang.String viewModelProductGet = null;
    java.lang.String viewModelVatGet = null;
    java.lang.String viewModelQuantityGet = null;
    int quantityPriceRowVisibility = 0;
    int amountExclVatRowVisibility = 0;
    int amountInclVatRowVisibility = 0;
    int locationSubNameTextVisibility = 0;
    int subtitleViewVisibility = 0;
    int vatRowVisibility = 0;
    int quantityRowVisibility = 0;

    // 0x7ff covers bits 0x1 through 0x400, so any pending field change, view model swap or full
    // refresh enters the read phase.
    if ((dirtyFlags & 0x7ffL) != 0) {
        if ((dirtyFlags & 0x601L) != 0) {
                // read viewModel.quantityPrice
                ObservableField<java.lang.String> viewModelQuantityPrice = viewModel != null ? viewModel.getQuantityPrice() : null;
                // updateRegistration points slot 0 at the current field. After a view model swap,
                // the old model's field therefore stops reaching onFieldChange, and a null field
                // leaves the slot with no listener.
                updateRegistration(0, viewModelQuantityPrice);
                if (viewModelQuantityPrice != null) {
                    // read viewModel.quantityPrice.get()
                    viewModelQuantityPriceGet = viewModelQuantityPrice.get();
                }
                // read viewModel.quantityPrice != null
                boolean viewModelQuantityPricePresent = viewModelQuantityPriceGet != null;
            if((dirtyFlags & 0x601L) != 0) {
                if(viewModelQuantityPricePresent) {
                        dirtyFlags |= 0x400000L;
                } else {
                        dirtyFlags |= 0x200000L;
                }
            }
                // Visibility depends only on null. An empty quantityPrice string keeps the row
                // VISIBLE with empty text, while a null string, a null field or a null view model
                // makes the row GONE.
                quantityPriceRowVisibility = viewModelQuantityPricePresent ? View.VISIBLE : View.GONE;
        }
        // Each block follows the same pattern with its own bit. For example, 0x602 runs when
        // amountExclVAT changed (0x2), when the view model was replaced (0x200) or on a full
        // refresh (0x400).
        if ((dirtyFlags & 0x602L) != 0) {
                // read viewModel.amountExclVAT
                ObservableField<java.lang.String> viewModelAmountExclVAT = viewModel != null ? viewModel.getAmountExclVAT() : null;
                updateRegistration(1, viewModelAmountExclVAT);
                if (viewModelAmountExclVAT != null) {
                    // read viewModel.amountExclVAT.get()
                    viewModelAmountExclVATGet = viewModelAmountExclVAT.get();
                }
                // read viewModel.amountExclVAT != null
                boolean viewModelAmountExclVATPresent = viewModelAmountExclVATGet != null;
            if((dirtyFlags & 0x602L) != 0) {
                if(viewModelAmountExclVATPresent) {
                        dirtyFlags |= 0x40000L;
                } else {
                        dirtyFlags |= 0x20000L;
                }
            }
                amountExclVatRowVisibility = viewModelAmountExclVATPresent ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x604L) != 0) {
                // read viewModel.amountInclVAT
                ObservableField<java.lang.String> viewModelAmountInclVAT = viewModel != null ? viewModel.getAmountInclVAT() : null;
                updateRegistration(2, viewModelAmountInclVAT);
                if (viewModelAmountInclVAT != null) {
                    // read viewModel.amountInclVAT.get()
                    viewModelAmountInclVATGet = viewModelAmountInclVAT.get();
                }
                // read viewModel.amountInclVAT != null
                boolean viewModelAmountInclVATPresent = viewModelAmountInclVATGet != null;
            if((dirtyFlags & 0x604L) != 0) {
                if(viewModelAmountInclVATPresent) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            }
                amountInclVatRowVisibility = viewModelAmountInclVATPresent ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x608L) != 0) {
                // read viewModel.locationSubName
                ObservableField<java.lang.String> viewModelLocationSubName = viewModel != null ? viewModel.getLocationSubName() : null;
                updateRegistration(3, viewModelLocationSubName);
                if (viewModelLocationSubName != null) {
                    // read viewModel.locationSubName.get()
                    viewModelLocationSubNameGet = viewModelLocationSubName.get();
                }
                // read viewModel.locationSubName != null
                boolean viewModelLocationSubNamePresent = viewModelLocationSubNameGet != null;
            if((dirtyFlags & 0x608L) != 0) {
                if(viewModelLocationSubNamePresent) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
                locationSubNameTextVisibility = viewModelLocationSubNamePresent ? View.VISIBLE : View.GONE;
        }
        // quantityPriceDescription and the quantityDescription block after it only set text. No
        // row visibility depends on them, so a null value just clears the text.
        if ((dirtyFlags & 0x610L) != 0) {
                // read viewModel.quantityPriceDescription
                ObservableField<java.lang.String> viewModelQuantityPriceDescription = viewModel != null ? viewModel.getQuantityPriceDescription() : null;
                updateRegistration(4, viewModelQuantityPriceDescription);
                if (viewModelQuantityPriceDescription != null) {
                    // read viewModel.quantityPriceDescription.get()
                    viewModelQuantityPriceDescriptionGet = viewModelQuantityPriceDescription.get();
                }
        }
        if ((dirtyFlags & 0x620L) != 0) {
                // read viewModel.quantityDescription
                ObservableField<java.lang.String> viewModelQuantityDescription = viewModel != null ? viewModel.getQuantityDescription() : null;
                updateRegistration(5, viewModelQuantityDescription);
                if (viewModelQuantityDescription != null) {
                    // read viewModel.quantityDescription.get()
                    viewModelQuantityDescriptionGet = viewModelQuantityDescription.get();
                }
        }
        if ((dirtyFlags & 0x640L) != 0) {
                // read viewModel.product
                ObservableField<java.lang.String> viewModelProduct = viewModel != null ? viewModel.getProduct() : null;
                updateRegistration(6, viewModelProduct);
                if (viewModelProduct != null) {
                    // read viewModel.product.get()
                    viewModelProductGet = viewModelProduct.get();
                }
                // read viewModel.product != null
                boolean viewModelProductPresent = viewModelProductGet != null;
            if((dirtyFlags & 0x640L) != 0) {
                if(viewModelProductPresent) {
                        dirtyFlags |= 0x1000000L;
                } else {
                        dirtyFlags |= 0x800000L;
                }
            }
                // The product string sets both the text and the visibility of the subtitle view
                // inherited from the superclass.
                subtitleViewVisibility = viewModelProductPresent ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x680L) != 0) {
                // read viewModel.vat
                ObservableField<java.lang.String> viewModelVat = viewModel != null ? viewModel.getVat() : null;
                updateRegistration(7, viewModelVat);
                if (viewModelVat != null) {
                    // read viewModel.vat.get()
                    viewModelVatGet = viewModelVat.get();
                }
                // read viewModel.vat != null
                boolean viewModelVatPresent = viewModelVatGet != null;
            if((dirtyFlags & 0x680L) != 0) {
                if(viewModelVatPresent) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }
                vatRowVisibility = viewModelVatPresent ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x700L) != 0) {
                // read viewModel.quantity
                ObservableField<java.lang.String> viewModelQuantity = viewModel != null ? viewModel.getQuantity() : null;
                updateRegistration(8, viewModelQuantity);
                if (viewModelQuantity != null) {
                    // read viewModel.quantity.get()
                    viewModelQuantityGet = viewModelQuantity.get();
                }
                // read viewModel.quantity != null
                boolean viewModelQuantityIsPresent = viewModelQuantityGet != null;
            if((dirtyFlags & 0x700L) != 0) {
                if(viewModelQuantityIsPresent) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            }
                quantityRowVisibility = viewModelQuantityIsPresent ? View.VISIBLE : View.GONE;
        }
    }
    // The included layout receives the whole view model only when it is replaced or fully
    // refreshed. A change to a single field does not reach it through this call.
    if ((dirtyFlags & 0x600L) != 0) {
        this.timeDetailsBinding.setReceipt(viewModel);
    }
    // Each update step reuses the mask of its read step, so a view is touched only when the value
    // behind it was re-read. Views that are not touched keep their earlier text and visibility.
    if ((dirtyFlags & 0x602L) != 0) {
        TextViewBindingAdapter.setText(this.amountExclVatText, viewModelAmountExclVATGet);
        this.amountExclVatRow.setVisibility(amountExclVatRowVisibility);
    }
    if ((dirtyFlags & 0x680L) != 0) {
        this.vatRow.setVisibility(vatRowVisibility);
        TextViewBindingAdapter.setText(this.vatText, viewModelVatGet);
    }
    if ((dirtyFlags & 0x604L) != 0) {
        this.amountInclVatRow.setVisibility(amountInclVatRowVisibility);
        TextViewBindingAdapter.setText(this.amountInclVatText, viewModelAmountInclVATGet);
    }
    if ((dirtyFlags & 0x608L) != 0) {
        TextViewBindingAdapter.setText(this.locationSubNameText, viewModelLocationSubNameGet);
        this.locationSubNameText.setVisibility(locationSubNameTextVisibility);
    }
    if ((dirtyFlags & 0x700L) != 0) {
        this.quantityRow.setVisibility(quantityRowVisibility);
        TextViewBindingAdapter.setText(this.quantityText, viewModelQuantityGet);
    }
    if ((dirtyFlags & 0x620L) != 0) {
        TextViewBindingAdapter.setText(this.quantityDescriptionText, viewModelQuantityDescriptionGet);
    }
    if ((dirtyFlags & 0x601L) != 0) {
        this.quantityPriceRow.setVisibility(quantityPriceRowVisibility);
        // The quantity price string goes to the title view inherited from the superclass, and
        // whether it is present also decides the visibility of the quantity price row.
        TextViewBindingAdapter.setText(this.titleView, viewModelQuantityPriceGet);
    }
    if ((dirtyFlags & 0x610L) != 0) {
        TextViewBindingAdapter.setText(this.quantityPriceDescriptionText, viewModelQuantityPriceDescriptionGet);
    }
    if ((dirtyFlags & 0x640L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleView, viewModelProductGet);
        this.subtitleView.setVisibility(subtitleViewVisibility);
    }
        // Runs the included layout's pending bindings after this layout's views are set, including
        // any receipt passed to it above.
        ViewDataBinding.executeBindingsOn(timeDetailsBinding);
  }
}
