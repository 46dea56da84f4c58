package com.tellanex.dache;

/**
 * Hands out ids that are unique while the app runs, used as request codes and picker session
 * ids. Ids run from 10001 up to 0xFFFF (the largest request code a fragment may use), above
 * the fixed request codes written in the screens, and then start again.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private static final int FIRST_ID = 10001;

    private int lastId = FIRST_ID - 1;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    private AppContext() {
    }

    public synchronized int nextId() {
        lastId = lastId >= 0xFFFF ? FIRST_ID : lastId + 1;
        return lastId;
    }
}
