package unnamed;

/** Posted on the event bus when pairing is over: the pairing screens close. */
public class FinishEvent {
}
