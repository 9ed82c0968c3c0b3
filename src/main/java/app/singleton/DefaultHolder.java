/*
 * Singleton Holder, created eagerly during class initialization and reachable only through
 * INSTANCE, since the constructor is private.
 */
package app.singleton;

public final class DefaultHolder implements Holder {

    public static final DefaultHolder INSTANCE;

    static {
        DefaultHolder holder = new DefaultHolder();
        INSTANCE = holder;
    }

    private DefaultHolder() {
    }
}
