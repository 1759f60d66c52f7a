/*
 * Checked HTTP exception whose only override passes stack traces straight to HttpException.
 */
package com.talnevel.app.exception;

import org.apache.http.HttpException;

public class NetWorkException extends HttpException {

	@Override
	public void setStackTrace(StackTraceElement[]stack) {
		super.setStackTrace(stack);
	}

}
