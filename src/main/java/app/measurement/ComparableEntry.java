/*
 * Map entry tied to a SortedMap that orders entries by key alone, while equality and hashing
 * follow the Map.Entry rules on both key and value. The key is fixed at construction. setValue
 * calls the owning map's checkMutable before replacing the value and returns the previous one.
 */
package app.measurement;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {
    public final SortedMap map;
    public final Comparable key;
    public Object value;

    public ComparableEntry(SortedMap sortedMap, Comparable comparable, Object obj) {
        this.map = sortedMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders by key only, so entries with equal keys and different values compare as 0. A null
        // key or an argument that is not a ComparableEntry throws.
        return this.key.compareTo(((ComparableEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Map.Entry can match, not just a ComparableEntry. On both key and value, null equals
        // only null.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Comparable comparable = this.key;
        Object key = entry.getKey();
        if (comparable == null) {
            if (key != null) {
                return false;
            }
        } else if (!comparable.equals(key)) {
            return false;
        }
        Object obj2 = this.value;
        Object value = entry.getValue();
        if (obj2 == null) {
            if (value != null) {
                return false;
            }
        } else if (!obj2.equals(value)) {
            return false;
        }
        return true;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int hashCode;
        int valueHash = 0;
        if (comparable == null) {
            hashCode = 0;
        } else {
            hashCode = comparable.hashCode();
        }
        Object obj = this.value;
        if (obj != null) {
            valueHash = obj.hashCode();
        }
        // XOR of the key and value hashes, with null counting as 0. This is the Map.Entry hashCode
        // rule, so equal entries from other maps hash alike.
        return hashCode ^ valueHash;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        int capacity = SortedMap.capacity;
        // Runs before the assignment, so if checkMutable throws, the old value stays in place.
        this.map.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.key);
        String valueOf2 = String.valueOf(this.value);
        // The builder is presized for the key, the "=" and the value.
        return androidx.fragment.app.b_2.a(new StringBuilder(valueOf.length() + 1 + valueOf2.length()), valueOf, "=", valueOf2);
    }
}
