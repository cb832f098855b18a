/*
 * Abstract binding base for the nearby-services button, keeping the services list and label views
 * plus a bindable NearbyServicesButtonViewModel, with an abstract setter and a getter over that
 * field.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import shape.dk.okbil.pages.find.nearby_services.NearbyServicesButtonViewModel;

public abstract class NearbyServicesButtonBinding extends ViewDataBinding{
    @NonNull
    public final RecyclerView servicesList;
    @NonNull
    public final TextView labelText;
    @Bindable
    public NearbyServicesButtonViewModel mViewModel;

    public NearbyServicesButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView imageView, RecyclerView servicesList, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.servicesList = servicesList;
        this.labelText = labelText;
    }

    /**
     * Implementations decide how a model is applied; getViewModel reads mViewModel, so an
     * implementation must store the model there for the getter to return it.
     */
    public abstract void setViewModel(@Nullable NearbyServicesButtonViewModel viewModel);

    @Nullable
    public NearbyServicesButtonViewModel getViewModel() {
        return mViewModel;
    }
}
