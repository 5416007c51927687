/* Stand-in for the SmartFox client's data array interface, not the real library: only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

public interface ISFSArray {
    void addSFSObject(ISFSObject value);

    void addIntArray(Collection<Integer> value);

    int size();

    ISFSObject getSFSObject(int index);

    /** The element at the index, as stored. */
    Object getElementAt(int index);
}
