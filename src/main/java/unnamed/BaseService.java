package unnamed;

/** Base of the app's module services. */
public abstract class BaseService {
}
