package repository;

public interface FocusModeRepository {
    /**
     * Only clearing is exposed; focus mode status cannot be read here.
     */
    public Object clearFocusModeStatus(Ea.c_2 continuation);
}
