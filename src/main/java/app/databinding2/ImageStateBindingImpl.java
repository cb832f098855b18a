/*
 * Shows the first drawable of an IconPair in a single ImageView. setVariable stores the pair and
 * sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags, and
 * when either bit is set it reads the drawable and applies it.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageStateBindingImpl extends ImageStateBinding  {

    // views
    @NonNull
    public final android.widget.ImageView imageView;

    public ImageStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, and slot 0 holds the ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ImageStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.imageView = (android.widget.ImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with only the full-rebind bit, then schedules
        // the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts; any other id leaves the state untouched
        // and returns false.
        if (3 == variableId) {
            this.imageState = (app.mappins.IconPair) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.mappins.IconPair imageState = this.imageState;
        android.graphics.drawable.Drawable imageStateFirst = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null pair leaves the drawable null, so the image view is cleared rather than
                // kept on its old image.
                if (imageState != null) {
                    // read imageState.first
                    imageStateFirst = imageState.getHourIconRoundTable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView, imageStateFirst);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
