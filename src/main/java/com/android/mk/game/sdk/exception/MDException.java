package com.android.mk.game.sdk.exception;

/**
 * <p>Title:MDException </p>
 * <p>Description: MD异常 </p>
 */
public class MDException extends Exception {

    private static final long serialVersionUID = 6076062937360030163L;

    /**
     * 构造器.
     */
    public MDException() {
    }

    /**
     * 构造器.
     *
     * @param message
     */
    public MDException(String message) {
        // getMessage() returns this message. The no-argument form leaves it null.
        super(message);
    }
}
