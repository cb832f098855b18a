/*
 * Binds a three-view vote widget (up arrow, score text, down arrow) to a PickerButton model, using
 * one bitmask of dirty flags to decide which views to refresh. Bits 0x1, 0x2 and 0x4 mark changes
 * to the model's upSelected, score and downSelected observable fields, 0x8 marks a new model, and
 * 0x10 marks a full invalidation. setViewModel, invalidateAll and the field-change callbacks set
 * bits and request a rebind. executeBindings then takes and clears the bits under the lock, reads
 * the model, and applies only the view updates whose mask matches. Reused listener objects forward
 * taps to the model's listener, and long presses start repeating increment or decrement tasks.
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

import app.pages.DecrementTask;
import app.pages.IncrementTask;
import app.pages.PickerTimeListener;
import dk.brarono.okarrivalkit.R;
import dk.ok.android.findtank.business.BR;
import shape.dk.okbil.widgets.PickerButton;

/**
 * The model is kept in mViewModel, which this class reads and writes but does not declare, so it
 * comes from the superclass.
 */
public class ArrowVoteBinding extends WidgetBinding { 
  // Views
  @NonNull
  public final ImageView downArrow;
  @NonNull
  public final TextView scoreText;
  @NonNull
  public final ImageView upArrow;
  /**
   * Reads and writes are synchronized on this binding, because field changes can set bits while
   * executeBindings is taking them.
   */
  public long dirtyFlags;
  
  public ArrowVoteBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    // Internal binding methods
    super(bindingComponent, view, 3);
    // Four tagged views are mapped from the layout: index 0 is the container, 1 the up arrow, 2
    // the score text and 3 the down arrow.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null);
    dirtyFlags = -1L;

    // Pretty standard view binding
    LinearLayout container = (LinearLayout) bindings[0];
    // Clearing the tags that data binding used to find each view leaves every view's tag unset
    // once binding is set up.
    container.setTag(null);

    upArrow = (ImageView) bindings[1];
    upArrow.setTag(null);

    scoreText = (TextView) bindings[2];
    scoreText.setTag(null);

    downArrow = (ImageView) bindings[3];
    downArrow.setTag(null);

    // DataBinding specific methods
    setRootTag(view);
    // invalidateAll replaces the temporary -1 with 0x10, and every update mask below includes
    // 0x10, so the first pass refreshes all views.
    invalidateAll();
  }

  // Listeners
  // Created lazily and reused on every rebind
  public UpClickListener upClickListener;
  public UpLongClickListener upLongClickListener;
  public DownClickListener downClickListener;
  public DownLongClickListener downLongClickListener;
  public TextClickListener textClickListener;

  // Generated Binding helper method
  @Override
  public void setViewModel(
    @Nullable PickerButton viewModel) {
    // This sets the given model to its internal ViewModel reference
    this.mViewModel = viewModel;

    // This marks it as 'mutated' and will make the next bind run
    synchronized (this) {
      // Every update mask in executeBindings includes 0x8, so a new model refreshes the whole
      // widget.
      dirtyFlags |= 0x8L;
    }

    // This dispatches a change for the viewModel variable
    notifyPropertyChanged(BR.viewModel);

    super.requestRebind(); 
  }

  // OTHER Generated Binding helpers
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    boolean upSelected = false;
    String score = null;
    boolean downSelected = false;
    int upArrowSrc = 0;
    int downArrowSrc = 0;
    android.view.View.OnTouchListener viewModelTouchListener = null;
    TextClickListener textClickListener = null;
    DownClickListener downClickListener = null;
    DownLongClickListener downLongClickListener = null;
    UpClickListener upClickListener = null;
    UpLongClickListener upLongClickListener = null;
    synchronized (this) {
      // Taking a copy and clearing it inside the lock means a field change during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final PickerButton localModel = this.mViewModel;

    // These conditions check whether this binding is required to run
    // Based on the flags set when mutations happened (dirtyFlags!)
    // Binding will run upon init & when dirty flags change
    if ((dirtyFlags & 0x1fL) != 0) { // Match on each flag

      // 0x19 is 0x10 | 0x8 | 0x1. For example, if only the score changed, the flags are 0x2, and
      // 0x2 & 0x19 is 0, so the up arrow is skipped.
      if ((dirtyFlags & 0x19L) != 0) { // Match on a flag, using composition
        // 'ObservableField's can have NULL values, and we wrap around it.
        ObservableField<Boolean> viewModelUpSelected = null;
        if (localModel != null) {
          viewModelUpSelected = localModel.upSelected; // From the localModel ViewModel!
        }

        // updateRegistration makes the 'observable' listen for changes
        updateRegistration(0, viewModelUpSelected);

        // safeUnbox turns a null model, null field or null value into false, so the arrow then
        // shows as deselected.
        upSelected = ViewDataBinding.safeUnbox(viewModelUpSelected != null ? viewModelUpSelected.get() : null);
        if ((dirtyFlags & 0x19L) != 0) {
          if (upSelected) {
            dirtyFlags |= 0x100L;
          } else {
            dirtyFlags |= 0x80L;
          }
        }

        // The up arrow icon follows the 'state' of the up arrow
        upArrowSrc = upSelected ? R.drawable.arrow_up : R.drawable.arrow_up_deselected;
      }

      // 0x1a is 0x10 | 0x8 | 0x2: the text is refreshed on init, on a new model, or when the score
      // field changes.
      if ((dirtyFlags & 0x1aL) != 0) {
        ObservableField<String> viewModelScore = null;
        if (localModel != null) { viewModelScore = localModel.score; }

        updateRegistration(1, viewModelScore);
        // score stays null when the model or its field is null, and setText then receives null.
        if (viewModelScore != null) { score = viewModelScore.get(); }
      }

      // Listeners are rebuilt only on init or a model change. With a null model every listener
      // local stays null, so the setters below clear the handlers.
      if ((dirtyFlags & 0x18L) != 0 && localModel != null) {
        viewModelTouchListener = localModel.touchListener;

        // Tap listener
        textClickListener = this.textClickListener;
        if (textClickListener == null) {
          textClickListener = new TextClickListener();
          this.textClickListener = textClickListener;
        }
        // Pointing the reused listener at the current model makes taps act on the model that is
        // bound now, not on an earlier one.
        textClickListener.value = localModel;

        // Tap listener
        downClickListener = this.downClickListener;
        if (downClickListener == null) {
          downClickListener = new DownClickListener();
          this.downClickListener = downClickListener;
        }
        downClickListener.valuePartB = localModel;

        // Long press listener
        downLongClickListener = this.downLongClickListener;
        if (downLongClickListener == null) {
          downLongClickListener = new DownLongClickListener();
          this.downLongClickListener = downLongClickListener;
        }
        downLongClickListener.value = localModel;

        // Tap listener
        upClickListener = this.upClickListener;
        if (upClickListener == null) {
          upClickListener = new UpClickListener();
          this.upClickListener = upClickListener;
        }
        upClickListener.value = localModel;

        // Long press listener
        upLongClickListener = this.upLongClickListener;
        if (upLongClickListener == null) {
          upLongClickListener = new UpLongClickListener();
          this.upLongClickListener = upLongClickListener;
        }
        upLongClickListener.value = localModel;

      }

      // 0x1c is 0x10 | 0x8 | 0x4, which mirrors the up-arrow block for the down arrow.
      if ((dirtyFlags & 0x1cL) != 0) {
        // Similar to above case, register & unbox downSelected from viewModel
        ObservableField<Boolean> viewModelDownSelected = null;
        if (localModel != null) { viewModelDownSelected = localModel.downSelected; }
        updateRegistration(2, viewModelDownSelected);

        // Similar to above case, set unboxed flag & set drawable source from the 'state'
        downSelected = ViewDataBinding.safeUnbox(viewModelDownSelected != null ? viewModelDownSelected.get() : null);
        if ((dirtyFlags & 0x1cL) != 0) {
          if (downSelected) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }

        downArrowSrc = downSelected ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_down_deselected;
      }
    }

    // EXECUTION is only done if the flag matches!

    if ((dirtyFlags & 0x19L) != 0) { // Status up Arrow
      // The arrow's enabled state follows its selected flag, so a deselected arrow is also
      // disabled.
      this.upArrow.setEnabled(upSelected);
      this.upArrow.setImageResource(upArrowSrc);
    }

    if ((dirtyFlags & 0x18L) != 0) {
      this.upArrow.setOnClickListener(upClickListener);
      this.upArrow.setOnLongClickListener(upLongClickListener);
      this.scoreText.setOnClickListener(textClickListener);
      // The touch listener is taken straight from the model, so it is null when the model's
      // touchListener is null.
      this.scoreText.setOnTouchListener(viewModelTouchListener);
      this.downArrow.setOnClickListener(downClickListener);
      this.downArrow.setOnLongClickListener(downLongClickListener);
    }

    if ((dirtyFlags & 0x1aL) != 0) {
      TextViewBindingAdapter.setText(this.scoreText, score);
    }

    if ((dirtyFlags & 0x1cL) != 0) {
      this.downArrow.setEnabled(downSelected);
      this.downArrow.setImageResource(downArrowSrc);
    }

  }

  // Generated Binding helper telling whether a rebind is pending
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the 0x10 left by invalidateAll, means a pass is still due.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Generated Binding helper to mark a (UI) binding
  // as updated and ready to start executeBindings
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment rather than OR is enough here, because 0x10 alone matches every update mask.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, and each slot is cast back to the
    // field type registered there.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUpSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelDownSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUpSelected(
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelUpSelected, int fieldId) {
    // Only whole-field notifications (BR._all) mark the field dirty. Returning true tells the base
    // class that the change affects this binding.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelScore(
    androidx.databinding.ObservableField<java.lang.String> viewModelScore, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDownSelected(
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelDownSelected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // viewModel is the only variable this binding accepts; any other id returns false so the
    // caller knows it was not set.
    if (BR.viewModel == variableId) {
      setViewModel((PickerButton) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public static class UpClickListener implements android.view.View.OnClickListener {
    public PickerButton value;

    @Override
    public void onClick(android.view.View view) {

      // IMPLEMENTATION DETAILS THE DEVELOPER DEFINED
      PickerButton button = value;
      
      // Any repeating task still running is cancelled first, so a single tap yields exactly one
      // increment request through the listener.
      button.cancelTask();
      PickerTimeListener pickerTimeListener = button.listener;
      if (pickerTimeListener != null) {
        
        pickerTimeListener.onIncrement(button);
      }

    }
  }
  public static class UpLongClickListener implements android.view.View.OnLongClickListener {
    public PickerButton value;

    @Override
    public boolean onLongClick(android.view.View view) {

      // IMPLEMENTATION DETAILS THE DEVELOPER DEFINED
      PickerButton button = value;
      
      button.cancelTask();
      // A long press resets the state to NORMAL, installs a new IncrementTask and starts it.
      // Returning false reports the long press as not consumed.
      button.state = PickerButton.VoteState.NORMAL;
      button.task = new IncrementTask(button);
      button.startTask();

      return false;
    }
  }
  public static class TextClickListener implements android.view.View.OnClickListener {
    public PickerButton value;

    @Override
    public void onClick(android.view.View view) {

      // IMPLEMENTATION DETAILS THE DEVELOPER DEFINED
      PickerButton button = value;
      
      // Tapping the score only asks the listener to show the picker; unlike the arrows, it leaves
      // any running task alone.
      PickerTimeListener pickerTimeListener = button.listener;
      if (pickerTimeListener != null) {
        
        pickerTimeListener.onShowPicker();
      }

    }
  }
  public static class DownClickListener implements android.view.View.OnClickListener {
    public PickerButton valuePartB;

    @Override
    public void onClick(android.view.View view) {

      // IMPLEMENTATION DETAILS THE DEVELOPER DEFINED
      PickerButton button = valuePartB;
      
      // This mirrors the up tap: it cancels any running task, then requests one decrement.
      button.cancelTask();
      PickerTimeListener pickerTimeListener = button.listener;
      if (pickerTimeListener != null) {
        
        pickerTimeListener.onDecrement(button);
      }

    }
  }
  public static class DownLongClickListener implements android.view.View.OnLongClickListener {
    public PickerButton value;

    @Override
    public boolean onLongClick(android.view.View view) {

      // IMPLEMENTATION DETAILS THE DEVELOPER DEFINED
      PickerButton button = value;
      
      // This mirrors the up long press, but installs a DecrementTask to count down.
      button.cancelTask();
      button.state = PickerButton.VoteState.NORMAL;
      button.task = new DecrementTask(button);
      button.startTask();

      return false;
    }
  }
}
