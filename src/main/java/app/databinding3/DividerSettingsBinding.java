/*
 * Declares the abstract data-binding base for the divider settings layout, which binds no
 * variables; its constructor only forwards the component, root and field count.
 */
package app.databinding3;

import android.view.View;

public abstract class DividerSettingsBinding extends androidx.databinding.ViewDataBinding {

    public DividerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
