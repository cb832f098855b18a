/*
 * Abstract data binding base for a login flow layout. It keeps the content LinearLayout and a
 * bindable view model field for subclasses to fill.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.AlternativLoginFlowViewModel;

public abstract class AlternativLoginFlowBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout contentLayout;

    @Bindable
    public AlternativLoginFlowViewModel mViewModel;

    /**
     * Passes the binding component, root view and observable field count to ViewDataBinding, then
     * keeps the given layout for direct access.
     */
    public AlternativLoginFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }

}
