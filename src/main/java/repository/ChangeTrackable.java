/*
 * Exposes a Flow whose Unit emissions carry no data and only signal that something changed.
 */
package repository;

import java.util.List;

public interface ChangeTrackable {
    kotlinx.coroutines.flow.Flow<kotlin.Unit> getChangesFlow();
}
