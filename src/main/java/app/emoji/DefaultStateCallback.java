/*
 * StateCallback subclass built from a Listener. The base constructor stores the loader as primary
 * and a new DefaultChecker as secondary, with mode 0. All seven database hook overrides throw
 * AbstractMethodError, so any call to a hook fails at runtime and only construction and
 * DEFAULT_ACTION can be used.
 */
package app.emoji;

import app.database.DatabaseConnection;
import app.schema.SchemaAction;
import app.schema.ValidationResult;

public final class DefaultStateCallback extends StateCallback {
    /**
     * A single SchemaAction, created with argument 11 when the class loads.
     */
    public static final SchemaAction DEFAULT_ACTION = new SchemaAction(11);

    public DefaultStateCallback(Listener loader) {
        super(loader);
    }

    // This configuration has no database callbacks.
    @Override
    public void createAllTables(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }

    @Override
    public void dropAllTables(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }

    @Override
    public void onCreate(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }

    @Override
    public void onOpen(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }

    @Override
    public void onPreMigrate(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }

    @Override
    public void onPostMigrate(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }

    @Override
    public ValidationResult onValidateSchema(DatabaseConnection connection) {
        throw new AbstractMethodError();
    }
}
