package appstore;

/**
 * Stand-in for the app store, which can't be had here: a purchase of the full version answers
 * unpaid. Only a test's own call to answerPaid makes it answer paid.
 */
public final class AppStore {

    private static boolean paid = false;

    private AppStore() {
    }

    /**
     * Asks the store to sell the full version; true when it is paid.
     */
    public static boolean buyFullVersion() {
        return paid;
    }

    /**
     * For tests only.
     */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }
}
