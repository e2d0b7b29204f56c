/*
 * Provides the configuration stored by PhotoApp.onCreate; before that runs, get returns null.
 */
package com.bramerel.bomb.app;

import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.config.IConfiguration;

public final class ConfigurationProvider implements Provider<IConfiguration> {
	@Override
	public IConfiguration get() {
		return PhotoApp.configuration;
	}
}
