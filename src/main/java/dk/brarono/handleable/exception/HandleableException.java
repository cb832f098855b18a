/*
 * A checked exception that carries an error message, a handled flag and an optional numeric code,
 * each behind synchronized accessors. replace copies these three onto another exception that is
 * thrown in its place. copyHandleableException builds a fresh instance of the runtime class by
 * reflection.
 */
package dk.brarono.handleable.exception;

import androidx.annotation.Nullable;

import app.errorhandling.ErrorMessaging;
import app.errorhandling.Handleable;

public class HandleableException extends Exception implements Handleable, ErrorMessaging {
    @Nullable
    private String errorMessage;

    private boolean handled;

    private Integer code;

    @Override
    public synchronized Integer getCode() {
        return code;
    }

    public synchronized void setCode(Integer code) {
        this.code = code;
    }

    public HandleableException() {
    }

    public HandleableException(Throwable cause) {
        super(cause);
    }

    public HandleableException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public HandleableException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
    }

    /**
     * Returns only the stored message, so an exception built from a cause alone reports null
     * rather than the cause's text.
     */
    @Override
    @Nullable
    public synchronized String getMessage() {
        return errorMessage;
    }

    /**
     * Needs an accessible no-argument constructor on the runtime class; otherwise the reflection
     * error is rethrown wrapped in a RuntimeException. Only the handled flag and the message are
     * copied, so the code and the cause start unset. T is unchecked, and a wrong choice fails at
     * the caller's assignment.
     */
    public <T extends HandleableException> T copyHandleableException() {
        try {
            T copy = (T) getClass().newInstance();
            copy.setHandled(handled);
            copy.setErrorMessage(errorMessage);
            return copy;
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    @Nullable
    public synchronized String getErrorMessage() {
        return errorMessage;
    }

    public synchronized void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public synchronized void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public synchronized boolean isHandled() {
        return handled;
    }

    /**
     * The same flag as isHandled, for callers that read it as handled.
     */
    public synchronized boolean getHandled() {
        return handled;
    }

    public synchronized <T extends HandleableException> T replace(T target) {
        return replace(target, null);
    }

    /**
     * A null handled keeps this exception's flag, while true or false overrides it on the target.
     * For example, replace(t, true) marks t handled whatever this exception says.
     */
    public synchronized <T extends HandleableException> T replace(T target, Boolean handled) {
        target.setErrorMessage(errorMessage);

        if (handled == null) {
            handled = this.handled;
        }

        target.setHandled(handled);
        target.setCode(code);

        return target;
    }
}
