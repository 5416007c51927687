/* Stand-in for the SmartFox client's event, not the real library: holds a type and the given arguments map. */
package sfs2x.client.core;

import java.util.Map;

public class BaseEvent {
    private final String type;
    private final Map<String, Object> args;

    public BaseEvent(String type, Map<String, Object> args) {
        this.type = type;
        this.args = args;
    }

    public String getType() { return type; }

    public Map<String, Object> getArguments() { return args; }
}
