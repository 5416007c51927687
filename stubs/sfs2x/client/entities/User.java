/* Stand-in for the SmartFox client's user, not the real library: only a name. */
package sfs2x.client.entities;

public class User {
    private final String name;

    public User(String name) { this.name = name; }

    public String getName() { return name; }
}
