/*
 * Abstract binding base for the messages screen, keeping the message RecyclerView and the
 * ErrorView passed in by its subclass, plus a bindable MessagesViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.messages.MessagesViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class MessagesBinding2 extends ViewDataBinding{
    /**
     * Both view fields are final and assigned once in the constructor, so callers reach the list
     * and the error view through this binding without a lookup.
     */
    @NonNull
    public final RecyclerView messagesList;
    @NonNull
    public final ErrorView errorView;
    @Bindable
    public MessagesViewModel mViewModel;

    public MessagesBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView messagesList, LinearLayout root, ErrorView errorView, Toolbar toolBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messagesList = messagesList;
        this.errorView = errorView;
    }

}
