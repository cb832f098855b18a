/*
 * Binds a MapViewModel to a card inside a FrameLayout root. Clicks on the card go to the view
 * model's parkWithAreaCodeClicked, and the card is visible only while the model's
 * parkWithAreaCodeFeatureEnabled observable is true. Changes set bits in dirtyFlags (0x1 when the
 * observable changes, 0x2 when the view model is replaced, 0x4 for a full invalidation) and
 * request a rebind. executeBindings then takes and clears the bits and updates only the view
 * properties they affect. It also re-registers the observable, so later changes return through
 * onFieldChange.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.MapViewModel;
import dk.ok.android.findtank.business.BR;

public class MapViewBinding extends MapBinding3 {

  /**
   * One listener instance is reused across rebinds, and each rebind points its value at the
   * current view model.
   */
  @Nullable
  public ParkWithAreaCodeClickListener clickListener;

  /**
   * Starts with all bits set, and the constructor's invalidateAll narrows it to 0x4. Every read
   * and write goes through synchronized (this).
   */
  public long dirtyFlags = -1L;

  public MapViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Has the base class map the layout's two tagged views into an array for the private
    // constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private MapViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for the feature-enabled observable.
    // bindings[1] is the card handed to the superclass.
    super(bindingComponent, root, 1
        , (MaterialCardView) bindings[1]);
    FrameLayout mboundView2 = (FrameLayout) bindings[0];
    // Clears the layout tags on the root FrameLayout and the card, then tags the root and marks
    // everything stale. The first executeBindings therefore applies both the listener and the
    // visibility.
    mboundView2.setTag(null);
    cardView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  private boolean onChangeViewModelParkWithAreaCodeFeatureEnabled(
      ObservableBoolean viewModelParkWithAreaCodeFeatureEnabled, int fieldId) {
    // Only a field id of 0 sets bit 0x1 and returns true, which makes the base class schedule a
    // rebind. Any other id is ignored.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable MapViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copies and clears the bits under the lock, so changes that arrive during binding set fresh
    // bits for the next pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int viewModelParkWithAreaCodeFeatureEnabledViewVISIBLEViewGONE = 0;
    ObservableBoolean viewModelParkWithAreaCodeFeatureEnabled = null;
    MapViewModel viewModel = this.mViewModel;
    boolean viewModelParkWithAreaCodeFeatureEnabledJavaLangObjectNull = false;
    ParkWithAreaCodeClickListener viewModelParkWithAreaCodeClicked = null;

    if ((dirtyFlags & 0x7L) != 0) {

      // Bits 0x2 or 0x4 mean the view model may have changed. With a null model the listener stays
      // null, and the card's click listener is cleared below.
      if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
        // reuse the cached listener and point it at the current view model
        viewModelParkWithAreaCodeClicked = clickListener;
        if (viewModelParkWithAreaCodeClicked == null) {
          viewModelParkWithAreaCodeClicked = new ParkWithAreaCodeClickListener();
          clickListener = viewModelParkWithAreaCodeClicked;
        }
        viewModelParkWithAreaCodeClicked.value = this.mViewModel;
      }

      if (viewModel != null) {
        // read viewModel.parkWithAreaCodeFeatureEnabled
        viewModelParkWithAreaCodeFeatureEnabled = viewModel.getParkWithAreaCodeFeatureEnabled();
      }
      // Re-registers slot 0 on every pass, so after a model is replaced the new model's observable
      // is the one watched.
      updateRegistration(0, viewModelParkWithAreaCodeFeatureEnabled);

      if (viewModelParkWithAreaCodeFeatureEnabled != null) {
        // read viewModel.parkWithAreaCodeFeatureEnabled.get()
        viewModelParkWithAreaCodeFeatureEnabledJavaLangObjectNull = viewModelParkWithAreaCodeFeatureEnabled.get();
      }
      if ((dirtyFlags & 0x7L) != 0) {
        if (viewModelParkWithAreaCodeFeatureEnabledJavaLangObjectNull) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }

      // When enabled, the value keeps its initial 0, which equals View.VISIBLE. A false value, a
      // null observable or a null model gives View.GONE.
      if (!viewModelParkWithAreaCodeFeatureEnabledJavaLangObjectNull) {
        viewModelParkWithAreaCodeFeatureEnabledViewVISIBLEViewGONE = View.GONE;
      }
    }

    // The listener is reset only for 0x2 or 0x4. For example, if the observable flips to false,
    // only bit 0x1 is set, so the card is hidden and its listener is left as it was.
    if ((dirtyFlags & 0x6L) != 0) {
      cardView.setOnClickListener(viewModelParkWithAreaCodeClicked);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      cardView.setVisibility(viewModelParkWithAreaCodeFeatureEnabledViewVISIBLEViewGONE);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeViewModelParkWithAreaCodeFeatureEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    if (BR.viewModel == variableId) {
      setViewModel((MapViewModel) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Forwards each click to value, which executeBindings sets before attaching the listener to the
   * card.
   */
  public static class ParkWithAreaCodeClickListener implements View.OnClickListener {
    public MapViewModel value;

    @Override
    public void onClick(View view) {
      this.value.parkWithAreaCodeClicked(view);
    }
  }
}
