/*
 * Abstract data binding for a message list item: it holds the title, subtitle and time text views
 * and a bindable ItemMessageViewModel, and binds no values itself.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.messages.ItemMessageViewModel;

public abstract class ItemMessageBinding extends ViewDataBinding {

    @Bindable
    public ItemMessageViewModel viewModel;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView timeText;

    /**
     * The mapping is positional: textView is the title, textView2 the subtitle and textView3 the
     * time, so swapping arguments swaps the fields.
     */
    public ItemMessageBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, view, localFieldCount);
        titleText = textView;
        subtitleText = textView2;
        timeText = textView3;
    }
}
