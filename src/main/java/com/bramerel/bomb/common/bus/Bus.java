/*
 * One shared Otto bus for the process; connect and disconnect register or unregister objects on
 * it.
 */
package com.bramerel.bomb.common.bus;

public class Bus extends com.squareup.otto.Bus {

	static final Bus instance = new Bus();

	public static Bus get() {
		return instance;
	}

	public static void connect(Object object) {
		instance.register(object);
	}

	public static void disconnect(Object object) {
		instance.unregister(object);
	}
}
