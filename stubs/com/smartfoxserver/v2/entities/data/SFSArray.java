/* Stand-in for the SmartFox client's data array, not the real library: a small list-backed replacement with only the members this app calls. */
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.List;

public class SFSArray implements ISFSArray {
    private final List<Object> list = new ArrayList<Object>();

    public void a(Object value) { list.add(value); }

    public int c() { return list.size(); }

    public ISFSObject f(int index) { return (ISFSObject) list.get(index); }

    public Object g(int index) { return list.get(index); }

    @Override
    public String toString() { return "SFSArray" + list; }
}
