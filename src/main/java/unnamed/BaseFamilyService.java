package unnamed;

/** Base of the family module services (registered with the ServiceLocator). */
public abstract class BaseFamilyService {
    public void onDestroy() {
    }
}
