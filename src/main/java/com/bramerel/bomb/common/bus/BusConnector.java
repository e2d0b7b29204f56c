/*
 * Lets a subclass register itself on the shared bus.
 */
package com.bramerel.bomb.common.bus;

public abstract class BusConnector {

	public void connect() {
		Bus.connect(this);
	}

	public void disconnect() {
		Bus.disconnect(this);
	}

}
