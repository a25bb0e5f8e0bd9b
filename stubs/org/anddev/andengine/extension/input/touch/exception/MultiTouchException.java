// Plain stand-in for the AndEngine extension class org.anddev.andengine.extension.input.touch.exception.MultiTouchException.
package org.anddev.andengine.extension.input.touch.exception;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiTouchException() {
	}
}
