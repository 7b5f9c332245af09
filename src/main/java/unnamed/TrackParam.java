package unnamed;

/** One key and value of a tracked event. */
public class TrackParam {
    private final String key;
    private final Object value;

    public TrackParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
