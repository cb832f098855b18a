/*
 * Keeps seven views of the vehicles screen as final fields: two RecyclerViews, a switch, a toolbar
 * and others. The constructor fills them after handing the binding component, root and local field
 * count to ViewDataBinding. The class also holds the bound VehiclesViewModel. Reads and writes of
 * the model meet in mViewModel: setViewModel is abstract, and getViewModel returns the field as it
 * stands.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import shape.dk.okbil.pages.user.vehicles.VehiclesViewModel;

/**
 * Base of VehiclesBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class VehiclesBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout0;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final RecyclerView vehiclesList;
    @NonNull
    public final RecyclerView freeSubscriptionsList;
    @NonNull
    public final SwitchMaterial vehicleSwitch;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final Toolbar toolbar6;
    @Bindable
    public VehiclesViewModel mViewModel;

    /**
     * The views arrive in the same order as the fields above. Because vehiclesList and
     * freeSubscriptionsList share a type, swapping those two arguments still compiles but binds
     * each list to the other's view.
     */
    public VehiclesBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout0, LinearLayout linearLayout1, RecyclerView vehiclesList, RecyclerView freeSubscriptionsList, SwitchMaterial vehicleSwitch, ImageView imageView5, Toolbar toolbar6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout0 = frameLayout0;
        this.linearLayout1 = linearLayout1;
        this.vehiclesList = vehiclesList;
        this.freeSubscriptionsList = freeSubscriptionsList;
        this.vehicleSwitch = vehicleSwitch;
        this.imageView5 = imageView5;
        this.toolbar6 = toolbar6;
    }

    public abstract void setViewModel(@Nullable VehiclesViewModel viewModel);

    @Nullable
    public VehiclesViewModel getViewModel() {
        return mViewModel;
    }
}
