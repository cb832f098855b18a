/*
 * Abstract binding for a video player layout built around an ExoPlayer PlayerView; it binds no
 * variables and exposes only the root ConstraintLayout.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * rootLayout, the last argument, becomes root, and the superclass gets the binding component,
     * view and field count.
     */
    public VideoPlayerBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageButton actionButton, final ProgressBar progressBar, final PlayerView playerView, final ConstraintLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.root = rootLayout;
    }
}
