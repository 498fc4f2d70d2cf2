package com.android.mk.game.sdk.exception;

/**
 * <p>Title: MDFileAlreadyExistException</p>
 * <p>Description: 文件已经存在异常 </p>
 */
public class MDFileAlreadyExistException extends MDException {


    private static final long serialVersionUID = -7048870348979505149L;

    /**
     * 构造器.
     *
     * @param message
     */
    public MDFileAlreadyExistException(String message) {
        // Subclass of MDException, so catching MDException also catches this.
        super(message);

    }

}
