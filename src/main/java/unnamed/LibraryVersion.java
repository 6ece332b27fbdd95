/*
 * Stores an immutable library name and version pair and rejects null for either at construction.
 * Equality accepts any LibraryInfo whose getters return the same name and version, and the hash
 * mixes both strings.
 */
package unnamed;

public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        String libraryName = this.libraryName;
        String version = this.version;
        // The capacity is only an estimate: the fixed text needs 38 characters, so 51 leaves spare
        // room, and the builder grows if it is ever exceeded.
        StringBuilder sb = new StringBuilder(libraryName.length() + 51 + version.length());
        sb.append("LibraryVersion{libraryName=");
        sb.append(libraryName);
        sb.append(", version=");
        sb.append(version);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Compares through getters, so equality is not limited to this class.
        if (!(obj instanceof LibraryInfo)) {
            return false;
        }
        LibraryInfo libraryInfo = (LibraryInfo) obj;
        if (!this.libraryName.equals(libraryInfo.getLibraryName()) || !this.version.equals(libraryInfo.getVersion())) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Multiply-xor mixing with 1000003 makes the hash depend on both fields and their order;
        // equal instances of this class always hash the same.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }
}
