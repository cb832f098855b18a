package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.MessageDialog;

/**
 * Base for one action button of a message dialog (item_dialog_message_action_button): the button
 * is the layout's root and shows one MessageDialog.ButtonViewModel.
 */
public abstract class MessageActionButtonBinding extends ViewDataBinding {
    @NonNull
    public final TextView button;
    @Bindable
    public MessageDialog.ButtonViewModel mButtonViewModel;

    public MessageActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setButtonViewModel(@Nullable MessageDialog.ButtonViewModel buttonViewModel);

    @Nullable
    public MessageDialog.ButtonViewModel getButtonViewModel() {
        return mButtonViewModel;
    }
}
