package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The app's services, each under the class name of its abstract type. */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * One map per process: a second register under a name replaces the first, and an unknown name
     * gives null.
     */
    private final Map<String, Object> services = new HashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void register(String name, Object service) {
        services.put(name, service);
    }

    public Object getService(String name) {
        return services.get(name);
    }
}
