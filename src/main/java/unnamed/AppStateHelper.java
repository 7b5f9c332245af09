package unnamed;

/** Whether a verification-code session (a code sent and not yet used) is open. */
public class AppStateHelper {
    private static boolean sessionActive;

    public static void startSession() {
        sessionActive = true;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void clearSession() {
        sessionActive = false;
    }
}
