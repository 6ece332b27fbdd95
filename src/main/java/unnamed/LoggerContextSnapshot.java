/*
 * Serializable snapshot of a logging context's name, property map and birth time, all taken at
 * construction. Equality and hashing use all three fields, and a null name or map equals only
 * another null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public class LoggerContextSnapshot implements Serializable {
    public final String name;
    public final Map<String, String> propertyMap;
    public final long birthTime;

    public LoggerContextSnapshot(ContextInfo contextInfo) {
        this.name = contextInfo.getName();
        // No copy is made here: the map reference is kept exactly as getPropertyMap returns it.
        this.propertyMap = contextInfo.getPropertyMap();
        this.birthTime = contextInfo.getBirthTime();
    }

    public long getBirthTime() {
        return this.birthTime;
    }

    public Map<String, String> getPropertyMap() {
        return this.propertyMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoggerContextSnapshot)) {
            return false;
        }
        LoggerContextSnapshot loggerContextSnapshot = (LoggerContextSnapshot) obj;
        if (this.birthTime != loggerContextSnapshot.birthTime) {
            return false;
        }
        String str = this.name;
        if (str != null) {
            if (!str.equals(loggerContextSnapshot.name)) {
                return false;
            }
        } else if (loggerContextSnapshot.name != null) {
            return false;
        }
        Map<String, String> map = this.propertyMap;
        Map<String, String> map2 = loggerContextSnapshot.propertyMap;
        if (map != null) {
            if (!map.equals(map2)) {
                return false;
            }
        } else if (map2 != null) {
            return false;
        }
        return true;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int i = 0;
        // The hash is ((nameHash * 31) + mapHash) * 31 plus the folded birth time. For example, a
        // null name and null map with birthTime 5 give 0 * 31 = 0, then (0 + 0) * 31 = 0, then 0 +
        // 5 = 5.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Map<String, String> map = this.propertyMap;
        if (map != null) {
            i = map.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        long j = this.birthTime;
        // XOR of the high and low 32 bits folds the long into an int, matching Long.hashCode.
        return i2 + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public String toString() {
        return "LoggerContextVO{name='" + this.name + "', propertyMap=" + this.propertyMap + ", birthTime=" + this.birthTime + '}';
    }
}
