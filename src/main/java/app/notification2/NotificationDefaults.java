package app.notification2;

import java.util.Arrays;
import java.util.List;

public abstract class NotificationDefaults {
   public static final List<Integer> DEFAULT_MINUTES = Arrays.asList(new Integer[]{Integer.valueOf(0), Integer.valueOf(0)});
   public static final List<Integer> DEFAULT_DO_NOT_DISTURB_TIME = Arrays.asList(new Integer[]{Integer.valueOf(21), Integer.valueOf(8)});
   /**
    * 7 × 86,400,000 = 604,800,000 ms.
    */
   public static final long SEVEN_DAYS = 7L * TimeIntervals.ONE_DAY;
   public static final long THIRTY_MINUTES = TimeIntervals.ONE_MINUTE * 30L;
   public static final long THIRTY_MINUTES_ALT = TimeIntervals.ONE_MINUTE * 30L;
   public static final long ONE_HOUR = TimeIntervals.ONE_HOUR;
   public static final long ONE_DAY = TimeIntervals.ONE_DAY;
   public static final long SIX_HOURS = ONE_HOUR * 6L;
   public static final long ONE_DAY_ALT = ONE_DAY;
   /**
    * Lower-case and upper-case forms are both listed, so an exact-match check accepts either.
    */
   public static final String[] IMAGE_EXTENSIONS = new String[]{"jpg", "png", "bmp", "JPG", "PNG", "BMP"};
   /**
    * Delay before a display that had to wait (device busy, popup postponed) is tried again.
    */
   public static final long DISPLAY_DELAY = THIRTY_MINUTES;
   /**
    * Delay after a notification was shown before it is first checked whether the user cleared it;
    * later checks follow a day apart.
    */
   public static final long CLEARED_CHECK_DELAY = SIX_HOURS;
   /**
    * Delay before a failed resource download is tried again.
    */
   public static final long DOWNLOAD_RETRY_DELAY = THIRTY_MINUTES_ALT;
}
