/*
 * Runs doSafeWork inside doWork and stores a thrown SafeException in the result, so the callback
 * gets one SafeResult either way. Unchecked exceptions are not caught and leave run before any
 * callback.
 */
package com.bramerel.bomb.common.async.safe;

import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.Task;
import com.bramerel.bomb.common.async.ThreadDelivery;

public abstract class SafeTask<In, Out> extends Task<In, SafeResult<Out>> {

	public SafeTask(In param, Callback<SafeResult<Out>> callback) {
		super(param, callback);
	}
	
	public SafeTask(In param, Callback<SafeResult<Out>> callback, ThreadDelivery delivery) {
		super(param, callback, delivery);
	}
	
	@Override
	protected final SafeResult<Out> doWork(In param) {
		SafeResult<Out> result = new SafeResult<Out>();
		try{
			result.setResult(doSafeWork(param));
		}catch(SafeException safeEx){
			result.setException(safeEx);
		}
		
		return result;
	}
	
	protected abstract Out doSafeWork(In param) throws SafeException;
}
