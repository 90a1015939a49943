/*
 * Publishes a CaltaTixDocumentModel, suspending until a String comes back, and closes the
 * publishing session separately.
 */
package repository;

import com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel;

public interface CaltaTixPublisher {
    void closeSession();
    Object publish(com.samsung.android.forest.domain.model.caltatix.CaltaTixDocumentModel caltaTixDocumentModel, kotlin.coroutines.Continuation<? super String> continuation);
}
