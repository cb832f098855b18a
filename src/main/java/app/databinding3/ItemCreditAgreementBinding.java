/*
 * Binds one credit agreement row to an ItemCreditAgreementViewModel: the card name text, a
 * not-validated notice whose text, colour and visibility follow the validated flag, an arrow icon,
 * a click listener on the container and the visibility of an included divider. Setting the view
 * model, or a change to one of its four observable fields, sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose group bit is set. The included divider binding is invalidated, given the lifecycle
 * owner and executed together with this one.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.map.overlay.MessageDateBindingAdapter;
import shape.dk.okbil.pages.user.credit_agreement.ItemCreditAgreementViewModel;

public class ItemCreditAgreementBinding extends BaseItemCreditAgreementBinding  {
  /**
   * The layout maps into eight slots; the divider_settings include under the root, slot 0, is put
   * in slot 5, which the constructor reads back as a DividerSettingsBinding.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
  static {
    sIncludes.setIncludes(0, new String[] {"divider_settings"}, new int[] {5}, new int[] {R.layout.divider_settings});
  }
  /**
   * Views that carry ids but no binding expressions still get slots, 6 and 7, so they can be
   * passed to the base class as ImageViews.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  @Nullable
  public final DividerSettingsBinding includedDivider;

  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Created lazily in executeBindings and then reused, so each pass only retargets its value
   * instead of allocating a new listener.
   */
  public CardClickListener mOnCardClickedAndroidViewViewOnClickListener;

  /**
   * Bits 0x1 to 0x8 mark the four observable fields (validated, card name, hide separator, show
   * arrow), 0x10 a new view model and 0x20 a full invalidation; the starting value of -1 keeps
   * hasPendingBindings true until the constructor's invalidateAll replaces it with 0x20.
   */
  public long mDirtyFlags = -1L;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.garnolor_image, 6);
    sViewsWithIds.put(R.id.edit_card, 7);
  }
  
  public ItemCreditAgreementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemCreditAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 4 as the local field count, one per observable field registered in executeBindings
    // under ids 0 to 3; observing a fifth field would need this count raised too.
    super(bindingComponent, root, 4, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[6]);
    // Removes the tags the layout used to mark bound views, now that mapBindings has located them.
    this.userNotValidatedView.setTag(null);
    this.cardNameView.setTag(null);
    this.arrowIconView.setTag(null);
    android.widget.LinearLayout bindingRoot = (android.widget.LinearLayout) bindings[0];
    bindingRoot.setTag(null);

    this.includedDivider = (DividerSettingsBinding) bindings[5];
    // Linking the include to this binding lets a rebind requested by the divider be handled
    // through this row.
    setContainedBinding(this.includedDivider);

    this.container = (android.widget.LinearLayout) bindings[1];
    container.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending work in either this binding or the included divider counts, so a caller waiting for
    // a settled row also waits for the divider.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (includedDivider.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 is accepted: it stores the view model, sets bit 0x10 and schedules a
    // rebind; any other id returns false and changes nothing.
    if (3 == variableId) {
      this.mViewModel = (ItemCreditAgreementViewModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x10L;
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
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passing the owner on keeps the included divider's observers tied to the same lifecycle as
    // this row.
    super.setLifecycleOwner(lifecycleOwner);
    this.includedDivider.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copying then zeroing the flags under the lock means a change arriving during this pass sets
    // fresh bits and schedules another pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelUserValidated = false;
    boolean viewModelHideLastItemSeperator = false;
    String viewModelUserNotValidatedText = null;
    ItemCreditAgreementViewModel viewModel = this.mViewModel;
    String viewModelCardNameText = null;
    boolean viewModelShowArrowIcon = false;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelUserValidatedField = null;
    int userNotValidatedViewViewVISIBLEViewGONE = 0;
    int userNotValidatedViewColorInt = 0;
    int includedDividerRootViewVISIBLEViewGONE = 0;
    CardClickListener viewModelOnCardClickedAndroidViewViewOnClickListener = null;
    int arrowIconViewViewVISIBLEViewGONE = 0;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelHideLastItemSeperatorField = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowArrowIconField = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelCardName = null;

    // 0x3f covers all six dirty bits; with none set, no model value is read.
    if ((dirtyFlags & 0x3fL) != 0) {


        // Either a new view model (0x10) or a full invalidation (0x20) rereads the plain
        // properties, which are not observed and so have no bit of their own.
        if ((dirtyFlags & 0x30L) != 0) {

            if (viewModel != null) {
                // read viewModel.userNotValidatedText
                viewModelUserNotValidatedText = viewModel.getUserNotValidatedText();
            }
        }
        // Example: only the validated field changed, so dirtyFlags is 0x1; 0x1 & 0x31 is nonzero
        // and this block runs, while the 0x30, 0x32, 0x34 and 0x38 blocks all give zero and are
        // skipped, so only the notice's visibility and colour are reapplied.
        if ((dirtyFlags & 0x31L) != 0) {

            if (viewModel != null) {
                // read viewModel.userValidated
                viewModelUserValidatedField = viewModel.isUserValidated();
            }
            // Registers the current field under local id 0 so its next change comes back through
            // onFieldChange; with a null view model the field passed is null.
            updateRegistration(0, viewModelUserValidatedField);

            // read viewModel.userValidated.get()
            viewModelUserValidated = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserValidatedField != null ? viewModelUserValidatedField.get() : null);
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelUserValidated) {
                        dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }
            if (viewModelUserValidated) {
                // A colour resource id, not a resolved colour, is chosen here and handed to
                // setTextColorResource below.
                userNotValidatedViewColorInt = dk.brarono.okarrivalkit.R.color.black_blue_45;
            } else {
                userNotValidatedViewColorInt = dk.brarono.okarrivalkit.R.color.profile_red;
            }
            if (viewModelUserValidated) {
                userNotValidatedViewViewVISIBLEViewGONE = android.view.View.GONE;
            } else {
                userNotValidatedViewViewVISIBLEViewGONE = android.view.View.VISIBLE;
            }
        }
        // The listener is built only when a view model exists; otherwise the local stays null and
        // the container is given a null listener below.
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onCardClicked
                    if (mOnCardClickedAndroidViewViewOnClickListener == null) {
                        mOnCardClickedAndroidViewViewOnClickListener = new CardClickListener();
                    }
                    viewModelOnCardClickedAndroidViewViewOnClickListener = mOnCardClickedAndroidViewViewOnClickListener;
                    // Retargets the reused listener at the current view model so clicks reach the
                    // model bound now, not an earlier one.
                    viewModelOnCardClickedAndroidViewViewOnClickListener.value = this.mViewModel;
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cardName
                    viewModelCardName = viewModel.getCardName();
                }
                // Local id 1 tracks the card name; the text stays null when either the model or
                // the field is null.
                updateRegistration(1, viewModelCardName);


                if (viewModelCardName != null) {
                    // read viewModel.cardName.get()
                    viewModelCardNameText = viewModelCardName.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hideLastItemSeperator
                    viewModelHideLastItemSeperatorField = viewModel.getHideLastItemSeperator();
                }
                // Local id 2; a true value hides the included divider's root and false or null
                // shows it.
                updateRegistration(2, viewModelHideLastItemSeperatorField);

                // read viewModel.hideLastItemSeperator.get()
                viewModelHideLastItemSeperator = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHideLastItemSeperatorField != null ? viewModelHideLastItemSeperatorField.get() : null);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelHideLastItemSeperator) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if (viewModelHideLastItemSeperator) {
                    includedDividerRootViewVISIBLEViewGONE = android.view.View.GONE;
                } else {
                    includedDividerRootViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showArrowIcon
                    viewModelShowArrowIconField = viewModel.getShowArrowIcon();
                }
                // Local id 3; unlike the divider flag, true here makes the arrow visible while
                // false or null hides it.
                updateRegistration(3, viewModelShowArrowIconField);

                // read viewModel.showArrowIcon.get()
                viewModelShowArrowIcon = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowArrowIconField != null ? viewModelShowArrowIconField.get() : null);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelShowArrowIcon) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if (viewModelShowArrowIcon) {
                    arrowIconViewViewVISIBLEViewGONE = android.view.View.VISIBLE;
                } else {
                    arrowIconViewViewVISIBLEViewGONE = android.view.View.GONE;
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x30L) != 0) {

        // Views are written only after every value is computed, each group guarded by the same
        // mask used to read its inputs.
        TextViewBindingAdapter.setText(this.userNotValidatedView, viewModelUserNotValidatedText);
        this.container.setOnClickListener(viewModelOnCardClickedAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        this.userNotValidatedView.setVisibility(userNotValidatedViewViewVISIBLEViewGONE);
        MessageDateBindingAdapter.setTextColorResource(this.userNotValidatedView, userNotValidatedViewColorInt);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        TextViewBindingAdapter.setText(this.cardNameView, viewModelCardNameText);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        this.arrowIconView.setVisibility(arrowIconViewViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // The visibility goes on the included layout's root, so the whole divider appears or
        // disappears.
        this.includedDivider.getRoot().setVisibility(includedDividerRootViewVISIBLEViewGONE);
    }
      // Runs the divider's own pending bindings in this same pass, whether or not any bit here was
      // set.
      executeBindingsOn(includedDivider);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; since 0x20 is in every mask above, the next pass recomputes and
        // reapplies every view.
        mDirtyFlags = 0x20L;
    }
    includedDivider.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0 to 3 match the updateRegistration calls in executeBindings; any other id returns
    // false.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelUserValidated((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelCardName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewModelHideLastItemSeperator((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        case 3 :
            return onChangeViewModelShowArrowIcon((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUserValidated(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelUserValidated, int fieldId) {
    // Only whole-object changes mark the field dirty; ObservableField.set reports with BR._all,
    // and any other property id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCardName(androidx.databinding.ObservableField<java.lang.String> ViewModelCardName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHideLastItemSeperator(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHideLastItemSeperator, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowArrowIcon(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowArrowIcon, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  // Listener Stub Implementations
  public static class CardClickListener implements android.view.View.OnClickListener{
      /**
       * Assigned on every pass where a view model is present; onClick forwards the clicked view to
       * value.onCardClicked.
       */
      public ItemCreditAgreementViewModel value;
      @Override
      public void onClick(android.view.View view) {
          this.value.onCardClicked(view); 
      }
  }
}
