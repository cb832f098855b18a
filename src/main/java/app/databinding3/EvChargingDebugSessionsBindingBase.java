package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionsViewModel;

/**
 * Base of EvChargingDebugSessionsBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class EvChargingDebugSessionsBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView sessionsRecyclerView;
    @Bindable
    public EVChargingDebugSessionsViewModel mViewModel;

    public EvChargingDebugSessionsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView sessionsRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sessionsRecyclerView = sessionsRecyclerView;
    }
}
