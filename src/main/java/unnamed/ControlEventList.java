/*
 * Wraps a list of control event models so a whole batch can be posted as one bus event.
 */
package unnamed;

import java.util.List;

public class ControlEventList {
    private List<DpControlEventModel> events;

    public ControlEventList(List<DpControlEventModel> events) {
        this.events = events;
    }

    public List<DpControlEventModel> getEvents() {
        return events;
    }

}
