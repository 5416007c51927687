/* Stand-in for the SmartFox client's room, not the real library: used only as a field type. */
package sfs2x.client.entities;

public class Room {
}
