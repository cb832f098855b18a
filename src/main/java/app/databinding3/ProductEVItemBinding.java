/*
 * Binds a product card to a ProductEVItemViewModel: the background colour, image, title text and
 * click handler. While the view model's observable progress flag is true, the title text is
 * swapped for a progress bar. Only that flag is observed. Title, colour and drawable are read only
 * when the view model is set or everything is invalidated, so later changes to them show up only
 * then. setVariable and onFieldChange set bits in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits under the lock and updates the views.
 */
package app.databinding3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;

import dk.brarono.sharedapplication.ui.widgets.AutoHeightCardView;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.pages.find.station.popover.ProductEVItemViewModel;

public class ProductEVItemBinding extends AbstractProductEvItemBinding {

    @NonNull
    public final AutoHeightCardView card;
    @NonNull
    public final ImageView image;
    /**
     * Created on the first bind that has a view model and reused afterwards; only its value is
     * repointed.
     */
    public ProductClickListener clickListener;

    public ProductEVItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 card, 1 progress bar, 2 image, 3 text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ProductEVItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observable slot used for the progress flag; slots 1
        // and 3 are handed to the superclass constructor.
        super(bindingComponent, root, 1, (ProgressBar) bindings[1], (TextView) bindings[3]);
        this.card = (AutoHeightCardView) bindings[0];
        this.card.setTag(null);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        this.progressBar.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is rebind all; with it set, both the 0x6 and the 0x7 blocks in executeBindings
            // run.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 sets the view model, and bit 1 triggers the static reads and
        // re-registration of the progress flag; any other id returns false.
        if (3 == variableId) {
            this.mProductEVItemViewModel = (ProductEVItemViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProductEVItemViewModelProgressBarVisibility((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProductEVItemViewModelProgressBarVisibility(ObservableBoolean field, int fieldId) {
        // ObservableBoolean.set notifies with BR._all; only that marks bit 0 and makes the base
        // class rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes posted during this pass cause another
            // pass.
            mDirtyFlags = 0;
        }
        String title = null;
        ProductClickListener onClickListener = null;
        int progressBarViewVisibility = 0;
        int textViewVisibility = 0;
        ObservableBoolean progressBarVisibility = null;
        Drawable drawable = null;
        ProductEVItemViewModel productEVItemViewModel = mProductEVItemViewModel;
        int backgroundColor = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // Static properties are read only on bit 1 or bit 2; e.g. dirtyFlags 0x1 (flag
                // flipped) skips this block and the 0x6 writes below, so only the two visibilities
                // change.
                if ((dirtyFlags & 0x6L) != 0 && productEVItemViewModel != null) {
                    // read productEVItemViewModel::onClick
                    onClickListener = clickListener;
                    if (onClickListener == null) {
                        onClickListener = new ProductClickListener();
                        clickListener = onClickListener;
                    }
                    onClickListener.value = productEVItemViewModel;
                    title = productEVItemViewModel.getTitle();
                    // read productEVItemViewModel.backgroundColor
                    backgroundColor = productEVItemViewModel.getBackgroundColor();
                    // read productEVItemViewModel.drawable
                    drawable = productEVItemViewModel.getDrawable();
                }


                // The flag is read on any set bit, because bit 0 alone must still refresh it.
                if (productEVItemViewModel != null) {
                    // read productEVItemViewModel.progressBarVisibility
                    progressBarVisibility = productEVItemViewModel.getProgressBarVisibility();
                }
            // A null observable empties slot 0, so a previous view model's flag stops triggering
            // rebinds.
            updateRegistration(0, progressBarVisibility);

                // Defaults to false, so with no view model or no observable the text is shown and
                // the bar hidden; a true flag gives VISIBLE for the bar and GONE for the text.
                boolean showProgressBar = false;
                if (progressBarVisibility != null) {
                    // read productEVItemViewModel.progressBarVisibility.get()
                    showProgressBar = progressBarVisibility.get();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(showProgressBar) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read productEVItemViewModel.progressBarVisibility.get() ? View.VISIBLE : View.GONE
                    progressBarViewVisibility = ((showProgressBar) ? (View.VISIBLE) : (View.GONE));
                    // read productEVItemViewModel.progressBarVisibility.get() ? View.GONE : View.VISIBLE
                    textViewVisibility = ((showProgressBar) ? (View.GONE) : (View.VISIBLE));
        }
        // With a null view model these write a null listener, colour 0, a null drawable and null
        // text.
        if ((dirtyFlags & 0x6L) != 0) {
            this.card.setOnClickListener(onClickListener);
            ViewBindingAdapters2.setBackgroundColor(this.card, backgroundColor);
            ImageViewBindingAdapter.setImageDrawable(this.image, drawable);
            TextViewBindingAdapter.setText(this.textView, title);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressBarViewVisibility);
            this.textView.setVisibility(textViewVisibility);
        }
    }

    /**
     * Forwards a card click to the view model in value, which executeBindings sets before
     * attaching this listener.
     */
    public static class ProductClickListener implements View.OnClickListener{
        public ProductEVItemViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }

    // bit 0: productEVItemViewModel.progressBarVisibility, bit 1: productEVItemViewModel, bit 2: rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
