/*
 * Single-method check: implementers report through isEnabled whether they are on.
 */
package app.measurement;

public interface FlagCheck {
    boolean isEnabled();
}
