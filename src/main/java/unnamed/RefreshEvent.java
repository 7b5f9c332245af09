/*
 * Payload-free marker posted on the event bus to request a refresh.
 */
package unnamed;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
