/*
 * Declares the abstract data-binding base for the wash program selection layout. It has a bindable
 * WashSelectProgramViewModel and a final reference to the RecyclerView of programs. The
 * constructor receives the layout's views, forwards the component, root and field count to
 * ViewDataBinding, and then stores the list.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel;

public abstract class WashSelectProgramBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public WashSelectProgramViewModel mViewModel;
    @NonNull
    public final RecyclerView programList;

    public WashSelectProgramBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView, RecyclerView programList, FrameLayout progressContainer, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.programList = programList;
    }
}
