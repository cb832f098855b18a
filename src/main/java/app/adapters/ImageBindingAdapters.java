package app.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.RequestBuilder;

import dk.brarono.allanaction.demo.FrameAnimationImageView;
import dk.brarono.allanaction.demo.ResourceFramesDataSource;
import dk.brarono.okarrivalkit.R;

import java.util.ArrayList;
import java.util.Objects;

public class ImageBindingAdapters {
    @BindingAdapter("app:logoUrl")
    public static void loadLogo(ImageView view, String imageUrl) {
        // A null URL starts no load and leaves the view as it is.
        if (imageUrl != null) {
            x0.g_2 requestManager = x0.c_2.d(view.getContext());
            Objects.requireNonNull(requestManager);
            // Images load as Drawable into the given view.
            RequestBuilder requestBuilder = new RequestBuilder<>(requestManager.k, requestManager, Drawable.class, requestManager.l);
            requestBuilder.r = imageUrl;
            requestBuilder.t = true;
            // The grey sport-club icon is the placeholder while the logo loads.
            requestBuilder.b(new t1.e_2().j(100, 100).k(R.drawable.ic_icon_sport_club_default_grey));
            requestBuilder.f(view);
        }
    }

    @BindingAdapter({"app:imageUrl", "app:requestListener"})
    public static void loadImage(ImageView view, String imageUrl, t1.d_2 listener) {
        // A null URL starts no load, and the listener is then not registered.
        if (imageUrl != null) {
            x0.g_2 requestManager = x0.c_2.d(view.getContext());
            Objects.requireNonNull(requestManager);
            RequestBuilder requestBuilder = new RequestBuilder<>(requestManager.k, requestManager, Drawable.class, requestManager.l);
            requestBuilder.r = imageUrl;
            requestBuilder.t = true;
            requestBuilder.s = null;
            // The listener list is only created when a listener is given, and then holds just that
            // one.
            if (listener != null) {
                ArrayList listeners = new ArrayList<>();
                requestBuilder.s = listeners;
                listeners.add(listener);
            }
            requestBuilder.f(view);
        }
    }

    @BindingAdapter(value = {"bind:animResourceId", "bind:animBackgroundResourceId", "bind:animListener"})
    public static void playFrameAnimation(
            FrameAnimationImageView imageView,
            int imageResId,
            int backgroundResId,
            FrameAnimationImageView.AnimationListener animationListener) {
        // The listener is added on every bind, even when no animation is played.
        imageView.listeners.add(animationListener);

        final Drawable image;
        // A resource id of 0 means no animation, so the image is cleared instead.
        if (imageResId == 0) {
            image = null;
            imageView.setImageDrawable(image);
        } else {
            // Playback is stopped before the frame source is swapped, then started again with the
            // new frames.
            imageView.stop();
            imageView.setFramesDataSource(new ResourceFramesDataSource(imageView.getContext(), imageResId));
            imageView.start();
        }

        // A background id of 0 clears the background rather than keeping the previous one.
        final Drawable background = backgroundResId == 0
                ? null : ContextCompat.getDrawable(imageView.getContext(), backgroundResId);
        imageView.setBackground(background);
    }
}
