/*
 * Static hub for the api package that hands out the shared API objects, the Android context, the
 * configuration, a cache, a main-thread delivery and a background executor. Context and
 * configuration are fetched from their providers on every call. Resources, Images and Intents are
 * built when the class loads. Social, the executor, the delivery and the cache are built on first
 * request and reused afterwards. Tasks go through executeTask to one worker thread.
 */
package com.bramerel.bomb.api;

import android.content.Context;

import com.bramerel.bomb.app.ConfigurationProvider;
import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.common.ObjectCache;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.common.async.MainThreadDelivery;
import com.bramerel.bomb.common.async.Task;
import com.bramerel.bomb.common.async.ThreadDelivery;
import com.bramerel.bomb.config.IConfiguration;
import com.bramerel.bomb.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiContainer {

    /**
     * Static fields initialize in declaration order, so these providers must stay above the API
     * objects below, whose constructors call getContext and getConfiguration.
     */
    private static final Provider<? extends Context> contextProvider = new ContextProvider();
    private static final Provider<? extends IConfiguration> configurationProvider = new ConfigurationProvider();

    private static final Resources resourceApi = new Resources();
    private static final Images imageApi = new Images();
    private static final Intents intentsApi = new Intents();
    private static Social socialApi;

    private static ThreadDelivery mainThreadDelivery;
    private static ExecutorService executor;
    private static ObjectCache cache;

    static Context getContext() {
        return contextProvider.get();
    }

    static IConfiguration getConfiguration(){
        return configurationProvider.get();
    }

    static Resources getResourceApi() {
        return resourceApi;
    }

    static Images getImageApi() {
        return imageApi;
    }

    static Intents getIntentsApi() {
        return intentsApi;
    }

    static Social getSocialApi() {
        if(socialApi == null){
            socialApi = new Social();
        }
        return socialApi;
    }

    static ExecutorService getExecutor() {
        if(executor == null){
            // With one worker thread, queued tasks run one at a time in submission order.
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    static ThreadDelivery getMainThreadDelivery() {
        if(mainThreadDelivery == null){
            mainThreadDelivery = new MainThreadDelivery();
        }
        return mainThreadDelivery;
    }

    static ObjectCache getCache() {
        if(cache == null){
            cache = new ObjectCache();
        }
        return cache;
    }

    static void executeTask(Task<?, ?> task){
        getExecutor().execute(task);
    }

    public static void log(String msg) {
        Logger.i("Api", msg);
    }
}
