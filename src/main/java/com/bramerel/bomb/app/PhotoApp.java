/*
 * Base Application that registers itself as a static instance, starts crash reporting and the
 * event logger, and stores the subclass's configuration for ConfigurationProvider; subclasses
 * supply only getConfiguration.
 */
package com.bramerel.bomb.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.bramerel.bomb.api.ApiContainer;
import com.bramerel.bomb.api.service.EventLoggerService;
import com.bramerel.bomb.config.IConfiguration;

public abstract class PhotoApp extends Application {

    static IConfiguration configuration;

    private static PhotoApp instance;

    /**
     * False until onLaunch is called; nothing here resets it.
     */
    boolean isLaunched;

    @Override
	public void onCreate() {
		super.onCreate();

		// Set first so that ContextProvider, and thus AppUtil, work for everything called below.
		PhotoApp.setInstance(this);

		Crashlytics.start(this);
		EventLoggerService.get().connect();
		PhotoApp.configuration = getConfiguration();
		ApiContainer.log("onCreate");
	}

	public void onLaunch() {
        isLaunched = true;
	}

    public boolean isLaunched() {
        return isLaunched;
    }

    public static PhotoApp getInstance() {
		return instance;
	}

	private static void setInstance(PhotoApp instance) {
		PhotoApp.instance = instance;
	}

    /**
     * Returns the configuration instance.
     */
	protected abstract IConfiguration getConfiguration();

}
