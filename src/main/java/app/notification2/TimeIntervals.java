package app.notification2;

import java.util.concurrent.TimeUnit;

/**
 * All values are in milliseconds.
 */
public abstract class TimeIntervals {
   public static final long ONE_SECOND = TimeUnit.SECONDS.toMillis(1L);
   public static final long ONE_MINUTE = TimeUnit.MINUTES.toMillis(1L);
   public static final long ONE_HOUR = TimeUnit.HOURS.toMillis(1L);
   public static final long ONE_DAY = TimeUnit.DAYS.toMillis(1L);
   /**
    * 5 × 86,400,000 = 432,000,000 ms.
    */
   public static final long FIVE_DAYS = 5L * ONE_DAY;
   public static final long THREE_MINUTES = 3L * ONE_MINUTE;
   public static final long THIRTY_MINUTES = 30L * ONE_MINUTE;
   /**
    * Same value as THREE_MINUTES (180,000 ms), kept as a separate constant.
    */
   public static final long THREE_MINUTES_ALT = 3L * ONE_MINUTE;
   public static final long TWENTY_MINUTES = 20L * ONE_MINUTE;
   public static final long ONE_DAY_ALT = ONE_DAY;
   public static final long FIVE_MINUTES = 5L * ONE_MINUTE;
   /**
    * Step of the retries of a failed upload or ack send: the n-th retry waits n steps.
    */
   public static final long RETRY_INTERVAL = THIRTY_MINUTES;
   /**
    * Delay of the first retries of a failed client upload when nothing else is waiting to be sent.
    */
   public static final long INITIAL_RETRY_DELAY = THREE_MINUTES;
}
