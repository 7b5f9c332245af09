package unnamed;

/** An account is a mobile number (5 to 15 digits) or an email address. */
public class AccountValidator {

    public static boolean isMobile(String account) {
        return account != null && account.trim().matches("\\d{5,15}");
    }

    public static boolean isPhone(String account) {
        return isMobile(account);
    }
}
