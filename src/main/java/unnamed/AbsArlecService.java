package unnamed;

/** Base of the app's module services (registered with the ServiceLocator). */
public abstract class AbsArlecService {
}
