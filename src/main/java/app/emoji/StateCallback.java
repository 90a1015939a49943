/*
 * Abstract base holding a mode and two untyped slots, primary and secondary, alongside seven
 * abstract database lifecycle hooks. One constructor fills the slots with two strings and a given
 * mode. The other stores a Listener as primary, a new DefaultChecker as secondary, and mode 0.
 * Only mode can change after construction.
 */
package app.emoji;

import app.database.DatabaseConnection;
import app.schema.ValidationResult;

public abstract class StateCallback {
    public int mode;
    public final Object primary;
    public final Object secondary;

    public StateCallback(int mode, String primary, String secondary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    public StateCallback(Listener loader) {
        mode = 0;
        secondary = new DefaultChecker();
        this.primary = loader;
    }

    public abstract void createAllTables(DatabaseConnection connection);

    public abstract void dropAllTables(DatabaseConnection connection);

    public abstract void onCreate(DatabaseConnection connection);

    public abstract void onOpen(DatabaseConnection connection);

    public abstract void onPreMigrate(DatabaseConnection connection);

    public abstract void onPostMigrate(DatabaseConnection connection);

    public abstract ValidationResult onValidateSchema(DatabaseConnection connection);
}
