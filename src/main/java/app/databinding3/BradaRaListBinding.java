/*
 * Abstract data binding that exposes a RecyclerView and a bindable BradaRaListViewModel field; the
 * concrete subclass does the actual binding work.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel;

public abstract class BradaRaListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView clubList;
    @Bindable
    public BradaRaListViewModel viewModel;

    /**
     * Only the RecyclerView argument is stored; the image, frame and text views are accepted but
     * not kept.
     */
    public BradaRaListBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageView, RecyclerView recyclerView, FrameLayout frameLayout, TextView textView) {
        // localFieldCount is the count of observable slots the concrete binding tracks.
        super(bindingComponent, view, localFieldCount);
        clubList = recyclerView;
    }
}
