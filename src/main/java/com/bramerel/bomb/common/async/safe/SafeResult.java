/*
 * Holds the outcome of a safe task: a result, or the exception that stopped it.
 */
package com.bramerel.bomb.common.async.safe;

public class SafeResult<R> {
	private R result;
	private SafeException exception;
	
	public R getResult() {
		return result;
	}
	public void setResult(R result) {
		this.result = result;
	}
	
	public boolean hasException(){
		return exception != null;
	}
	
	/**
	 * Also false when the work returned null.
	 */
	public boolean hasResult() {
		return result != null;
	}
	
	public SafeException getException() {
		return exception;
	}
	public void setException(SafeException exception) {
		this.exception = exception;
	}	
}
