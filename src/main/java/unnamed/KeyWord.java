/*
 * A filter that adds a list of keywords to the type and value held by BaseFilter; the one-argument
 * constructor uses type 1. Two objects are equal only when super.equals holds and their keyword
 * lists are equal, where null matches only null.
 */
package unnamed;

import java.util.List;

public class KeyWord extends BaseFilter {

    public KeyWord(Object value) {
        super(1, value);
    }

    public KeyWord(int type, Object value) {
        super(type, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof KeyWord)) {
            return false;
        }
        boolean result = true;
        KeyWord filter = (KeyWord) obj;
        List<String> ownKeywords = this.keywords;
        List<String> otherKeywords = filter.keywords;
        result = ownKeywords != null ? ownKeywords.equals(otherKeywords) : otherKeywords == null;
        return result;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int hashCode() {
        // Keywords are left out of the hash. Equal objects have also passed super.equals, so this
        // relies on that method agreeing with the parent hashCode.
        return super.hashCode();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Keywords appear only when set, and describe() is appended after them.
        sb.append(
                keywords == null ? "KeyWord(" + type + "," + value + ")"
                        : "KeyWord(" + type + ", " + value + "," + keywords + ")")
                .append(describe());
        return sb.toString();
    }

    public List<String> keywords;


}
