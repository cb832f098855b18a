/*
 * Single-method check: implementers report a boolean through isActive.
 */
package app.measurement;

public interface EnabledCheck {
    boolean isActive();
}
