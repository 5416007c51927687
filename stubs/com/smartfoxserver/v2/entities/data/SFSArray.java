/* Stand-in for the SmartFox client's data array, not the real library: a small list-backed replacement with only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SFSArray implements ISFSArray {
    private final List<Object> list = new ArrayList<Object>();

    public void addSFSObject(ISFSObject value) { list.add(value); }

    public void addIntArray(Collection<Integer> value) { list.add(value); }

    public int size() { return list.size(); }

    public ISFSObject getSFSObject(int index) { return (ISFSObject) list.get(index); }

    public Object getElementAt(int index) { return list.get(index); }

    @Override
    public String toString() { return "SFSArray" + list; }
}
