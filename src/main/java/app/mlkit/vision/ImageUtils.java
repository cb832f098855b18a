package app.mlkit.vision;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.RecentlyNonNull;

import imaging.a_2;

import java.util.Objects;

import u5.f_2;

/** Utility class to do image related conversions of ML Kit vision apis. */
public class ImageUtils {

  public static ImageUtils INSTANCE;

  static {
    new f_2("MLKitImageUtils", "");
    INSTANCE = new ImageUtils();
  }

  /**
   * Estimates the size of the frame's pixel data in bytes; formats not matched below yield 0.
   */
  public int getImageByteSize(@RecentlyNonNull a_2 frame) {
    int result = 0;
    int format = frame.f;

    // -1 marks a bitmap-backed frame.
    if (format == -1) {
      Bitmap bitmap = frame.a;
      Objects.requireNonNull(bitmap, "null reference");
      result = bitmap.getAllocationByteCount();
    } else if (format == ImageFormat.NV21 || format == ImageFormat.YV12) {
      // This check always fails for these formats.
      Objects.requireNonNull(null, "null reference");
    } else if (format == ImageFormat.YUV_420_888) {
      Image.Plane[] planes = frame.a();
      Objects.requireNonNull(planes, "null reference");
      // The first plane's limit times 1.5 covers the 4:2:0 chroma, so a 307200-byte plane gives
      // 460800.
      result = planes[0].getBuffer().limit() * 3 / 2;
    }
    return result;
  }
}
