/*
 * Describes an error with a boxed integer code and a settable handled flag.
 */
package app.errorhandling;

public interface Handleable {

    Integer getCode();

    boolean isHandled();

    void setHandled(boolean handled);

}
