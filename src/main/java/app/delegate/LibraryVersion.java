/*
 * Immutable pair of a library name and a version string, whose equality, hash and text form are
 * all built from both fields. The constructor rejects a null version with a NullPointerException.
 */
package app.delegate;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return libraryName.equals(that.libraryName) && version.equals(that.version);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds in each field by multiplying by 1000003 and then XOR-ing that field's hash, and
        // int overflow simply wraps. Equal objects get equal hashes because equals compares the
        // same two fields.
        int hash = 1;
        hash *= 1000003;
        hash ^= libraryName.hashCode();
        hash *= 1000003;
        hash ^= version.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "LibraryVersion{" + "libraryName=" + libraryName + ", " + "version=" + version + "}";
    }
}
