/*
 * Declares the int constant UNSET, assigned 0 when the class loads.
 */
package util.date;

import java.text.SimpleDateFormat;

public class DateFormatPatterns {
  public static final int UNSET;

  static {
    UNSET = 0;
    new SimpleDateFormat(
      "yyyy_MM_dd"
    );
    new SimpleDateFormat(
      "hh:mm:ss Z"
    );
  }
}
