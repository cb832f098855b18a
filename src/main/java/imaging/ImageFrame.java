package imaging;

import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.RequiresApi;

import java.util.Objects;

/**
 * An image backed either by a bitmap or by an android.media.Image.
 */
public class ImageFrame {

    public final int format;

    public final int width;

    public final int height;

    public final int rotation;

    @Nullable
    public volatile Bitmap bitmap;

    @Nullable
    public volatile ImageHolder imageHolder;

    /**
     * Create an image instance from a bitmap.
     *
     * @param bitmap The bitmap of the image
     * @param rotation The rotation value of the image
     */
    public ImageFrame(@NonNull Bitmap bitmap, int rotation) {
        this.bitmap = Objects.requireNonNull(bitmap, "null reference");
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        // -1 marks a bitmap-backed frame. Only the Image constructor sets a real format code, so
        // callers can tell the two kinds of frame apart by this value.
        this.format = -1;
    }

    /**
     * Returns color bands (planes) of the image allowing an access to the underlying image buffers.
     * <p>
     * Returns null if the image is bitmap based.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @RecentlyNullable
    public Image.Plane[] getPlanes() {
        // Bitmap-backed frames never set imageHolder, so callers must expect null here rather than
        // an empty array.
        if (imageHolder == null) {
            return null;
        }

        return imageHolder.image.getPlanes();
    }

    /**
     * Width and height come from the caller, not from the image, and bitmap stays null for this
     * kind of frame.
     */
    public ImageFrame(@NonNull Image image, int width, int height, int rotation) {
        this.imageHolder = new ImageHolder(image);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        // ImageFormat.YUV_420_888
        this.format = 35;
    }

}
