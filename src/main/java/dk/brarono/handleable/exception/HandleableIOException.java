/*
 * The IOException counterpart of HandleableException, holding the same message, handled flag and
 * optional code behind synchronized accessors, so it can pass through methods that declare
 * IOException.
 */
package dk.brarono.handleable.exception;

import androidx.annotation.Nullable;

import app.errorhandling.ErrorMessaging;
import app.errorhandling.Handleable;

import java.io.IOException;

public class HandleableIOException extends IOException implements Handleable, ErrorMessaging {
    @Nullable
    private String errorMessage;

    private boolean handled;

    /**
     * Null unless set; replace passes it on as it is, including null.
     */
    private Integer code;

    @Override
    public synchronized Integer getCode() {
        return code;
    }

    public synchronized void setCode(Integer code) {
        this.code = code;
    }

    public HandleableIOException() {
    }

    public HandleableIOException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public HandleableIOException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
    }

    public HandleableIOException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns only the stored message, so an instance built from a cause alone reports null.
     */
    @Override
    @Nullable
    public synchronized String getMessage() {
        return errorMessage;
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
     * Hands the message, the code and the handled flag (this exception's own flag when handled is
     * null) to a HandleableException target, so an I/O failure can be rethrown as the general
     * type.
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
