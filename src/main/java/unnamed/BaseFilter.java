package unnamed;

/**
 * A filter: its type and the value it matches. Two filters are equal when both are of the same
 * class, type and value; subclasses add their own conditions to equals and to describe().
 */
public class BaseFilter {

    public final int type;
    public final Object value;

    public BaseFilter(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        BaseFilter other = (BaseFilter) obj;
        return type == other.type && (value != null ? value.equals(other.value) : other.value == null);
    }

    @Override
    public int hashCode() {
        return 31 * type + (value != null ? value.hashCode() : 0);
    }

    /** What a subclass matches beyond its type and value; the plain filter adds nothing. */
    public String describe() {
        return "";
    }

    @Override
    public String toString() {
        return "BaseFilter(" + type + "," + value + ")" + describe();
    }
}
