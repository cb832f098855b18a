/*
 * Data binding adapters that fill image views from layout attributes. Two fetch an image URL
 * through Glide: one with a fixed size and placeholder, the other reporting to a given request
 * listener. The third drives a frame animation view from resource ids. A weak map keyed by view
 * remembers the animation listener added by its last bind, so a rebind swaps listeners instead of
 * stacking them, and entries go away once a view is no longer strongly held.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import dk.brarono.allanaction.demo.FrameAnimationImageView;
import dk.brarono.allanaction.demo.ResourceFramesDataSource;
import dk.brarono.okarrivalkit.R;

import java.util.Map;
import java.util.WeakHashMap;

public class ImageBindingAdapters {
    // The listener added by the last bind of each view, so it can be removed on the next bind.
    private static final Map<FrameAnimationImageView, FrameAnimationImageView.AnimationListener> boundListeners =
            new WeakHashMap<>();
    @BindingAdapter("app:logoUrl")
    public static void loadLogo(ImageView view, String imageUrl) {
        // A null URL leaves the view untouched, so it keeps whatever image it showed before.
        if (imageUrl != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(imageUrl);
            // The image is loaded at 100 by 100 pixels, with the placeholder drawable shown until
            // the load finishes.
            requestBuilder = requestBuilder.apply(new RequestOptions().override(100, 100).placeholder(R.drawable.ic_icon_sport_club_default_grey));
            requestBuilder.into(view);
        }
    }

    @BindingAdapter({"app:imageUrl", "app:requestListener"})
    public static void loadImage(ImageView view, String imageUrl, RequestListener listener) {
        if (imageUrl != null) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(imageUrl);
            // The listener hears of this request's success or failure; with a null URL no request
            // is made and it is never called.
            requestBuilder = requestBuilder.listener(listener);
            requestBuilder.into(view);
        }
    }

    @BindingAdapter(value = {"bind:animResourceId", "bind:animBackgroundResourceId", "bind:animListener"})
    public static void playFrameAnimation(
            FrameAnimationImageView imageView,
            int imageResId,
            int backgroundResId,
            FrameAnimationImageView.AnimationListener animationListener) {
        // The listener replaces the one from the previous bind, even when no animation is played.
        FrameAnimationImageView.AnimationListener previousListener = boundListeners.put(imageView, animationListener);
        // On a view's first bind the map held nothing for it, so previousListener is null here.
        imageView.listeners.remove(previousListener);
        imageView.listeners.add(animationListener);

        final Drawable image;
        // A resource id of 0 means no animation, and the image is cleared.
        if (imageResId == 0) {
            image = null;
            imageView.setImageDrawable(image);
        } else {
            // The running animation is stopped before its frame source is replaced, then started
            // again on the new frames.
            imageView.stop();
            imageView.setFramesDataSource(new ResourceFramesDataSource(imageView.getContext(), imageResId));
            imageView.start();
        }

        // A background id of 0 removes any background; otherwise the drawable is resolved through
        // the view's context.
        final Drawable background = backgroundResId == 0
                ? null : ContextCompat.getDrawable(imageView.getContext(), backgroundResId);
        imageView.setBackground(background);
    }
}
