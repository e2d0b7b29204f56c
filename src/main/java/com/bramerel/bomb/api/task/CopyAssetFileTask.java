/*
 * Copies one asset, named by its path, into the destination file. The context comes from a shared
 * ContextProvider, not from the caller. The Boolean that FileHelper.copyAsset returns is passed on
 * as the callback's result.
 */
package com.bramerel.bomb.api.task;

import android.content.Context;

import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.common.async.Task;
import com.bramerel.bomb.common.async.ThreadDelivery;
import com.bramerel.bomb.common.io.FileHelper;

import java.io.File;

/**
 * Copies an asset into the file. The result is true when the copy completed.
 */
public class CopyAssetFileTask extends Task<String, Boolean> {

    /**
     * This field is static, so every instance of the task uses the same provider.
     */
    static final Provider<Context> contextProvider = new ContextProvider();

    private final File destination;

    public CopyAssetFileTask(String assetPath, Callback<Boolean> callback, File destination, ThreadDelivery delivery) {
        super(assetPath, callback, delivery);
        this.destination = destination;
    }

    @Override
    protected Boolean doWork(String assetPath) {
        // A new FileHelper is made for each copy.
        return new FileHelper().copyAsset(contextProvider.get(), assetPath, destination);
    }
}
