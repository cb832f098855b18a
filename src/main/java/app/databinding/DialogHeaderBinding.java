/*
 * Holds the views and the bindable data item for a header layout that shows a
 * ValidationDialogItem. A subclass constructor passes in the binding component, root view, local
 * field count and the views. Only the two TextViews and the ImageView are stored, as final fields
 * for direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.ValidationDialogItem;

public abstract class DialogHeaderBinding extends ViewDataBinding {
  @Bindable
  public ValidationDialogItem mData;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final TextView validationText;

  @NonNull
  public final ImageView iconViewitemDrawable;

  public DialogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView iconText, View titleText, Guideline titleTextGuidline,
      Guideline titleTextGuideline, ConstraintLayout validationLayout, TextView validationText,
      ImageView iconViewitemDrawable) {
    // The super call must come first: ViewDataBinding records the root view and sizes its listener
    // storage from _localFieldCount before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconText = iconText;
    this.validationText = validationText;
    this.iconViewitemDrawable = iconViewitemDrawable;
  }

}
