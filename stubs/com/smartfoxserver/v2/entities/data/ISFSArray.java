/* Stand-in for the SmartFox client's data array interface, not the real library: only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

public interface ISFSArray {
    /** Adds an element (an SFSObject, a list of ints...). */
    void a(Object value);

    /** Number of elements. */
    int c();

    /** The object at the index. */
    ISFSObject f(int index);

    /** The element at the index, as stored. */
    Object g(int index);
}
