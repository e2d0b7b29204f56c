/*
 * Carries a numeric code, what, beside its message; what stays 0 unless set, and the no-argument
 * constructor leaves message null.
 */
package com.bramerel.bomb.common.async.safe;

public class SafeException extends Exception {
	private static final long serialVersionUID = -7895646629442192222L;
	
	int	what;
	String message;
	
	public SafeException() {
	}

	public SafeException(String detailMessage) {
		super(detailMessage);
		this.message = detailMessage;
	}
	
	public SafeException(int what, String detailMessage) {
		super(detailMessage);
		this.message = detailMessage;
		this.what = what;
	}

	/**
	 * Keeps the cause for getCause while also storing the message here.
	 */
	public SafeException(String detailMessage, Exception exception) {
		super(detailMessage,exception);
		this.message = detailMessage;			
	}
	
	/**
	 * Chains to the message-and-cause constructor, then sets the code.
	 */
	public SafeException(int what,String message, Exception exception) {
		this(message, exception);
		this.what = what;			
	}

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	/**
	 * Returns this field, not the superclass detail message. The constructors that take a message
	 * and setMessage set it.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	
}
