/*
 * Builds a text line of library versions from a summary fixed at construction from one set. When
 * the wrapped set is non-empty, its current contents are appended, copied under that set's own
 * lock.
 */
package app.delegate;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionSet {
    public final String summary;
    public final DelegateWrapper store;

    public VersionSet(Set store, DelegateWrapper wrapper) {
        this.summary = joinVersions(store);
        this.store = wrapper;
    }

    /**
     * Renders each LibraryVersion as name/version, with single spaces between entries and none at
     * the end. For example, entries (core, 1.2) and (ui, 3) give "core/1.2 ui/3" in iteration
     * order, and an empty set gives an empty string.
     */
    public static String joinVersions(Set store) {
        StringBuilder sb = new StringBuilder();
        Iterator it = store.iterator();
        while (it.hasNext()) {
            LibraryVersion lv = (LibraryVersion) it.next();
            sb.append(lv.libraryName).append('/');
            sb.append(lv.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getDescription() {
        String str = this.summary;
        DelegateWrapper delegateWrapper = this.store;
        Set registered;
        synchronized ((HashSet) delegateWrapper.wrapped) {
            registered = Collections.unmodifiableSet(new HashSet((HashSet) delegateWrapper.wrapped));
        }
        // With nothing in the wrapped set, the summary is returned alone, without a trailing
        // space.
        if (registered.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder().append(str).append(' ');
        Set current;
        synchronized ((HashSet) delegateWrapper.wrapped) {
            current = Collections.unmodifiableSet(new HashSet((HashSet) delegateWrapper.wrapped));
        }
        return sb.append(joinVersions(current)).toString();
    }
}
