/* Stand-in for the SmartFox client's event listener, not the real library. */
package sfs2x.client.core;

public interface IEventListener {
    void dispatch(BaseEvent event);
}
