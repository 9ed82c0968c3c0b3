/*
 * Predicate that decides whether a PhoneTaskCall is accepted; ProviderFilter judges by the call's
 * id.
 */
package app.phoneauth;

public interface Filter {
    boolean matches(PhoneTaskCall call);
}
