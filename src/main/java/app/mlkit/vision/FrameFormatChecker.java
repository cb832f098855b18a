package app.mlkit.vision;

import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;

import imaging.a_2;

import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import u5.f_2;

/** Helper that warns when camera frames are passed down as bitmaps. */
public class FrameFormatChecker {

  public static final f_2 LOGGER = new f_2("StreamingFormatChecker", "");

  /**
   * Bitmap frame times, oldest first, capped at five.
   */
  public final LinkedList<Long> timestamps = new LinkedList<>();
  /**
   * -1 until the first warning, so the first burst always qualifies.
   */
  public long lastWarningTime = -1L;

  /** Checks the format of the passed frame and logs a hint if bitmaps keep arriving. */
  public void checkFrame(@RecentlyNonNull a_2 frame) {
    // -1 marks a bitmap-backed frame.
    if (frame.f != -1) {
      return;
    }

    // elapsedRealtime is monotonic, so wall-clock changes cannot skew the spans measured below.
    long currentTimestamp = SystemClock.elapsedRealtime();
    timestamps.add(currentTimestamp);
    if (timestamps.size() > 5) {
      timestamps.removeFirst();
    }
    // If the time span of last 5 consecutive frames is less than 5 seconds, and there is no
    // warning message in the past 5 seconds, print error message.
    if (timestamps.size() == 5
        && currentTimestamp - Objects.requireNonNull(timestamps.peekFirst(), "null reference") < 5000
        && (lastWarningTime == -1L
            || currentTimestamp - lastWarningTime >= TimeUnit.SECONDS.toMillis(5L))) {
      // Frames at 0 to 4 s span 4000 ms and warn at 4 s; stamping here delays the next warning to
      // 9 s or later.
      lastWarningTime = currentTimestamp;
      LOGGER.d(
          "StreamingFormatChecker",
          "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
    }
  }
}
