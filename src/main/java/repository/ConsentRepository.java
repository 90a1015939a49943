package repository;

/**
 * This interface is read-only: consent can be fetched but not changed here.
 */
public interface ConsentRepository {
    Object getConsent(Ea.c_2  continuation);
}
