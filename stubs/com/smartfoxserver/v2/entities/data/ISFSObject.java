/* Stand-in for the SmartFox client's data object interface, not the real library: only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSObject {
    /** Puts any value (int, long, String, array...); primitives are boxed. */
    void a(String key, Object value);

    /** True if the key is present. */
    boolean b(String key);

    /** Puts an int list. */
    void b(String key, Collection<Integer> value);

    Integer g(String key);

    Long h(String key);

    String i(String key);

    ISFSArray k(String key);

    Collection<Integer> m(String key);

    Integer getInt(String key);

    Long getLong(String key);

    Boolean getBool(String key);

    void putInt(String key, int value);

    void putUtfString(String key, String value);
}
