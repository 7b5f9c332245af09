/*
 * Gives callers a new home tab fragment on each call, with no arguments set.
 */
package unnamed;

public final class HomeFragmentFactory {
    public static HomeFragment create() {
        return new HomeFragment();
    }
}
