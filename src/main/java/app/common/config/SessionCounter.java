package app.common.config;

/**
 * Singleton holding the page the session is on: 1 at home, 2 in the booth.
 */
public class SessionCounter {
    private static SessionCounter sSessionCounter;
    private int count;

    public static SessionCounter getInstance() {
        if (sSessionCounter == null) {
            sSessionCounter = new SessionCounter();
        }
        return sSessionCounter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
