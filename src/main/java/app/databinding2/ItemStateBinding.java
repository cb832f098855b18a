/*
 * Binds a MapPinPanel's observable state onto one LinearLayout root: its visibility, background,
 * click listener and show and hide animations. Each source owns a bit in mDirtyFlags (0x1 enabled,
 * 0x2 scale, 0x4 visible, 0x8 icon, 0x10 animating, 0x20 the view model, 0x40 full invalidation).
 * Change callbacks, setViewModel and invalidateAll only set bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock, re-reads only the sources they
 * mark, re-registers listeners for those sources, and writes the results to the root.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.AnimationAdapters;
import app.mappins.MapPinPanel;

public class ItemStateBinding extends ViewModelItemBinding {
  /**
   * Created on the first bind with a non-null view model and reused afterwards; each such bind
   * repoints its state at the current view model.
   */
  public ClickHandler clickHandler;
  @NonNull
  public final LinearLayout root;
  public ItemStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots this binding tracks, matching localFieldId 0 to
        // 4 in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 5
            );
        // Only one view is mapped, so bindings[0] is the root layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Bit 0x40 alone is enough, because every mask tested in executeBindings includes it, so
          // every read and apply section runs.
          mDirtyFlags = 0x40L;
      }
      requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Any set bit, including a full invalidation, means values are still waiting to be
          // applied.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is taken, and its value must be a MapPinPanel or the cast throws
    // ClassCastException; any other id returns false so the caller knows it was not used.
    if (3 == variableId) {
      setViewModel((MapPinPanel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MapPinPanel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Every mask in executeBindings includes 0x20, so a new view model reloads all observables
      // and moves each registration to the new model's fields.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration; true means a dirty bit was set and the
    // base class should rebind, and an unknown slot returns false.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelEnabledStateEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeViewModelScaleStateScale((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        case 2 :
            return onChangeViewModelVisibleStateVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeViewModelIconStateIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        case 4 :
            return onChangeViewModelAnimatingStateAnimating((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelEnabledStateEnabled(androidx.databinding.ObservableBoolean ViewModelEnabledStateEnabled, int fieldId) {
    // fieldId 0 is what ObservableBoolean and ObservableField report when the whole value is set;
    // other ids are ignored. The four handlers below follow the same pattern with 0x2, 0x4, 0x8
    // and 0x10.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelScaleStateScale(androidx.databinding.ObservableField<java.lang.Float> ViewModelScaleStateScale, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisibleStateVisible(androidx.databinding.ObservableBoolean ViewModelVisibleStateVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIconStateIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIconStateIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAnimatingStateAnimating(androidx.databinding.ObservableBoolean ViewModelAnimatingStateAnimating, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Reading and clearing the flags in one lock means a change arriving mid-bind sets fresh bits
    // and causes another pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults apply when the view model or an observable is null: visibility becomes
    // INVISIBLE, scale 0f, no background, enabled and animating false, and all listeners null.
    int viewModelVisibleStateVisibleViewVISIBLEViewINVISIBLE = 0;
    android.graphics.drawable.Drawable viewModelIconStateIcon = null;
    boolean viewModelEnabledStateEnabled = false;
    java.lang.Float viewModelScaleStateScaleJavaLangObjectNull = null;
    float viewModelScaleStateScale = 0f;
    androidx.databinding.ObservableField<java.lang.Float> viewModelScaleState = null;
    androidx.databinding.ObservableBoolean viewModelAnimatingState = null;
    boolean viewModelAnimatingStateAnimating = false;
    androidx.databinding.ObservableBoolean viewModelVisibleState = null;
    boolean viewModelVisibleStateVisible = false;
    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconState = null;
    androidx.databinding.ObservableBoolean viewModelEnabledState = null;
    MapPinPanel viewModel = this.mViewModel;
    ClickHandler clickHandlerViewModelOnDismiss = null;
    android.view.animation.Animation.AnimationListener viewModelHideListener = null;
    android.view.animation.Animation.AnimationListener viewModelShowListener = null;

    if ((dirtyFlags & 0x7fL) != 0) {


                // The mask matches the animateHide call, which also needs scale (0x2), read in a
                // later section.
                if ((dirtyFlags & 0x63L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.enabled
                            viewModelEnabledState = viewModel.getEnabled();
                            // read viewModel.hideListener
                            viewModelHideListener = viewModel.getHideListener();
                        }
                        // Points slot 0 at the current enabled observable, replacing whatever it
                        // watched before, so its later changes reach
                        // onChangeViewModelEnabledStateEnabled.
                        updateRegistration(0, viewModelEnabledState);


                        if (viewModelEnabledState != null) {
                            // read viewModel.enabled.get()
                            viewModelEnabledStateEnabled = viewModelEnabledState.get();
                        }
                }
                // With a null view model no handler is prepared, so the null listener applied
                // later removes click handling from the root.
                if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {

                        // the click listener is created once and reused
                        if (this.clickHandler == null) {
                            this.clickHandler = new ClickHandler();
                        }
                        clickHandlerViewModelOnDismiss = this.clickHandler;
                        clickHandlerViewModelOnDismiss.state = viewModel;
                }
                // 0x73 is 0x63 | 0x72, because the scale read here feeds both animateHide and
                // animateShow.
                if ((dirtyFlags & 0x73L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.scale
                            viewModelScaleState = viewModel.getScale();
                        }
                        updateRegistration(1, viewModelScaleState);


                        // A missing observable or null Float leaves the boxed value null, which
                        // safeUnbox turns into 0f.
                        if (viewModelScaleState != null) {
                            // read viewModel.scale.get()
                            viewModelScaleStateScaleJavaLangObjectNull = viewModelScaleState.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.scale.get())
                        viewModelScaleStateScale = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScaleStateScaleJavaLangObjectNull);
                }
                // True maps to View.VISIBLE; false or a missing observable maps to View.INVISIBLE,
                // which hides the root but keeps its layout space.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.visible
                            viewModelVisibleState = viewModel.getVisible();
                        }
                        updateRegistration(2, viewModelVisibleState);


                        if (viewModelVisibleState != null) {
                            // read viewModel.visible.get()
                            viewModelVisibleStateVisible = viewModelVisibleState.get();
                        }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelVisibleStateVisible) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // read viewModel.visible.get() ? View.VISIBLE : View.INVISIBLE
                        viewModelVisibleStateVisibleViewVISIBLEViewINVISIBLE = ((viewModelVisibleStateVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x72L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showListener
                            viewModelShowListener = viewModel.getShowListener();
                            // read viewModel.animating
                            viewModelAnimatingState = viewModel.getAnimating();
                        }
                        updateRegistration(4, viewModelAnimatingState);


                        if (viewModelAnimatingState != null) {
                            // read viewModel.animating.get()
                            viewModelAnimatingStateAnimating = viewModelAnimatingState.get();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.icon
                            viewModelIconState = viewModel.getIcon();
                        }
                        updateRegistration(3, viewModelIconState);


                        if (viewModelIconState != null) {
                            // read viewModel.icon.get()
                            viewModelIconStateIcon = viewModelIconState.get();
                        }
                }
    }
    // Each write uses the same mask as its read section, so a change touches only its own outputs:
    // setting icon raises 0x8 alone, and only 0x68 matches it, so just the background is
    // reapplied.
    if ((dirtyFlags & 0x64L) != 0) {

        this.root.setVisibility(viewModelVisibleStateVisibleViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.root, viewModelIconStateIcon);
    }
    if ((dirtyFlags & 0x60L) != 0) {

        this.root.setOnClickListener(clickHandlerViewModelOnDismiss);
    }
    if ((dirtyFlags & 0x63L) != 0) {

        // Gets enabled, the hide listener and the unboxed scale; reruns when any of these or the
        // view model changes.
        AnimationAdapters.animateHide(this.root, viewModelEnabledStateEnabled, viewModelHideListener, viewModelScaleStateScale);
    }
    if ((dirtyFlags & 0x72L) != 0) {

        // Gets animating, the show listener and the same scale, so a scale change alone reruns
        // both animation calls.
        AnimationAdapters.animateShow(this.root, viewModelAnimatingStateAnimating, viewModelShowListener, viewModelScaleStateScale);
    }
  }
  // Listener Stub Implementations
  public static class ClickHandler implements android.view.View.OnClickListener{
        /**
         * Assigned in executeBindings, with a non-null view model, before the handler is ever set
         * on the view.
         */
        public MapPinPanel state;

        @Override
        public void onClick(android.view.View view) {
            // The dismiss callback is fetched on every click, so a replaced view model's callback
            // is used without creating a new handler.
            this.state.getOnDismiss().invoke();
        }
    }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.enabled.enabled
      flag 1 (0x2L): viewModel.scale.scale
      flag 2 (0x4L): viewModel.visible.visible
      flag 3 (0x8L): viewModel.icon.icon
      flag 4 (0x10L): viewModel.animating.animating
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
      flag 7 (0x80L): viewModel.visible.get() ? View.VISIBLE : View.INVISIBLE
      flag 8 (0x100L): viewModel.visible.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
