/*
 * Abstract binding base that exposes a bound MaterialCardView and keeps the current MapViewModel
 * in a @Bindable field that getViewModel reads. Subclasses must supply setViewModel and the
 * view-update logic. The card view is fixed at construction, while the view model can be replaced
 * later.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.MapViewModel;

public abstract class MapBinding3 extends ViewDataBinding {
    @Bindable
    public MapViewModel mViewModel;
    @NonNull
    public final MaterialCardView cardView;

    public MapBinding3(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setViewModel(@Nullable MapViewModel viewModel);

    @Nullable
    public MapViewModel getViewModel() {
        return mViewModel;
    }
}
