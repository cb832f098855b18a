/*
 * Abstract binding base for the favorite-location notification informer, holding its
 * FavoriteLocationNotificationInformerViewModel in a bindable field; construction arguments go
 * straight to ViewDataBinding and no views are kept.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationNotificationInformerViewModel;

public abstract class FavoriteLocationNotificationInformerBinding extends ViewDataBinding{
    @Bindable
    public FavoriteLocationNotificationInformerViewModel mViewModel;

    public FavoriteLocationNotificationInformerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
