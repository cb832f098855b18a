/*
 * Abstract binding for a messages screen made of a RelativeLayout root, a ViewPager and a
 * TabLayout, plus a bindable MessageViewModel. After forwarding component, root and local field
 * count to ViewDataBinding, the constructor stores the three views it receives.
 */
package app.databinding3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import shape.dk.okbil.pages.messages.MessageViewModel;

public abstract class MessagesBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager pager;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @Bindable
    public MessageViewModel mViewModel;

    public MessagesBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, ViewPager pager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
