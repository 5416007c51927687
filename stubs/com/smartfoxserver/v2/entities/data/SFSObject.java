/* Stand-in for the SmartFox client's data object, not the real library: a small map-backed replacement with only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {
    private final Map<String, Object> map = new HashMap<String, Object>();

    public boolean containsKey(String key) { return map.containsKey(key); }

    /** Any stored number is read as an Integer; null if absent. */
    public Integer getInt(String key) {
        Number n = (Number) map.get(key);
        return n == null ? null : Integer.valueOf(n.intValue());
    }

    /** Any stored number (e.g. one put with putInt) is read as a Long; null if absent. */
    public Long getLong(String key) {
        // SmartFox's own getLong casts the stored value and throws on an Integer; this stub widens
        // any Number.
        Number n = (Number) map.get(key);
        return n == null ? null : Long.valueOf(n.longValue());
    }

    public Boolean getBool(String key) { return (Boolean) map.get(key); }

    public String getUtfString(String key) { return (String) map.get(key); }

    public ISFSArray getSFSArray(String key) { return (ISFSArray) map.get(key); }

    @SuppressWarnings("unchecked")
    public Collection<Integer> getIntArray(String key) { return (Collection<Integer>) map.get(key); }

    public void putInt(String key, int value) { map.put(key, value); }

    public void putLong(String key, long value) { map.put(key, value); }

    public void putBool(String key, boolean value) { map.put(key, value); }

    public void putUtfString(String key, String value) { map.put(key, value); }

    public void putSFSArray(String key, ISFSArray value) { map.put(key, value); }

    public void putIntArray(String key, Collection<Integer> value) { map.put(key, value); }

    @Override
    public String toString() { return "SFSObject" + map; }
}
