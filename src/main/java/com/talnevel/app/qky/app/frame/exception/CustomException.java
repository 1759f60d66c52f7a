/*
 * A checked exception with the four usual Exception constructors, each handing its message and
 * cause unchanged to the superclass.
 */
package com.talnevel.app.qky.app.frame.exception;

/**
 * 自定义异常类
 *
 */
public class CustomException extends Exception{
	
	private static final long serialVersionUID = 1L;

    public CustomException() {
        super();
    }

    public CustomException(String detailMessage) {
        super(detailMessage);
    }

    public CustomException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CustomException(Throwable throwable) {
        super(throwable);
    }
}
