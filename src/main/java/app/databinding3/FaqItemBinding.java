/*
 * Abstract binding for one FAQ entry. It holds the answer HtmlTextView, the question TextView and
 * a bindable view model field that a concrete subclass reads when it binds; the local field count
 * goes straight to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.faq.FaqItemViewModel;
import shape.dk.okbil.widgets.HtmlTextView;

public abstract class FaqItemBinding extends ViewDataBinding {
  @NonNull
  public final HtmlTextView answerText;

  @NonNull
  public final TextView questionText;

  @Bindable
  public FaqItemViewModel viewModel;

  public FaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HtmlTextView answerText, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerText = answerText;
    this.questionText = questionText;
  }
}
