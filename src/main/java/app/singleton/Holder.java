/*
 * Interface whose single constant exposes DefaultHolder.INSTANCE as the shared default holder.
 */
package app.singleton;

public interface Holder {

    public final static Holder defaultHolder = DefaultHolder.INSTANCE;
}
