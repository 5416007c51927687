/* Stand-in for the SmartFox client's data object interface, not the real library: only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSObject {
    boolean containsKey(String key);

    Integer getInt(String key);

    Long getLong(String key);

    Boolean getBool(String key);

    String getUtfString(String key);

    ISFSArray getSFSArray(String key);

    Collection<Integer> getIntArray(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBool(String key, boolean value);

    void putUtfString(String key, String value);

    void putSFSArray(String key, ISFSArray value);

    void putIntArray(String key, Collection<Integer> value);
}
