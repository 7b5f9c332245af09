/*
 * A process-wide singleton that holds the fixed template names. GridLoginRegisterActivity resolves
 * these names as layout resources.
 */
package unnamed;

/** The app's page config: which template each login page shows. */
public class AppConfigManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private final Config config = new Config();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * "login_grid" is the login template and "account_input" is the forgot-password template.
         * They are set once and cannot be changed.
         */
        private final Page login = new Page("login_grid");
        private final Page foundPassword = new Page("account_input");

        public Page getLogin() {
            return login;
        }

        public Page getFoundPassword() {
            return foundPassword;
        }
    }

    public static class Page {
        private final String name;

        Page(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
