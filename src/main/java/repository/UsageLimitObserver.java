/*
 * Registers and unregisters usage-limit and usage-warning observers, each keyed by an integer id
 * over a String array group.
 */
package repository;

public interface UsageLimitObserver {
    /**
     * Unregister with the same id used here, because limit and warning observers have separate
     * unregister calls.
     */
    void registerUsageLimitObserver(int id,
                                    long usageLimitMillis,
                                    long usageLimitERTMillisOfToDay,
                                    String[] usageLimitGroup);
    void unregisterUsageLimitObserver(int id);
    void registerUsageWarningObserver(int id,
                                      long usageWarningMillis,
                                      String[] usageLimitGroup);
    void unregisterUsageWarningObserver(int id);
}
