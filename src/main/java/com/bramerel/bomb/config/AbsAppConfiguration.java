/*
 * Abstract app-level settings. Subclasses supply the store, the pack list, the message file name,
 * the web page and the description resource. The base class derives the "more apps" links by
 * switching on the store.
 */
package com.bramerel.bomb.config;

import com.bramerel.bomb.model.PackInfo;

import java.util.List;

public abstract class AbsAppConfiguration {
    public abstract Store getStore();

    /**
     * Default limit of 7; subclasses can override it.
     */
    public int getMaxStickersCount() {
        return 7;
    }

    public abstract List<PackInfo> getPacksInfo();

    /**
     * Name of the cache file that Images.getTempMessageFile creates.
     */
    public abstract String getMessageFileName();

    public abstract String getWebPage();

    /**
     * String resource id of the text sent with a shared picture.
     */
    public abstract int getMessageDescriptionRes();

    /**
     * Returns the app-scheme link for the publisher listing. TEST_STUB matches no case, so it
     * falls through to the IllegalArgumentException; getMoreAppsLink behaves the same way for web
     * links.
     */
    public String getMoreAppsAppUri() {
        switch (getStore()) {
            case GOOGLE:
                return Constants.MARKET_APP_LINK;
            case AMAZON:
                return Constants.AMAZON_APP_LINK;
        }
        throw new IllegalArgumentException();
    }

    public String getMoreAppsLink() {
        switch (getStore()) {
            case GOOGLE:
                return Constants.MARKET_WEB_LINK;
            case AMAZON:
                return Constants.AMAZON_WEB_LINK;
        }
        throw new IllegalArgumentException();
    }

    public enum Store {
        GOOGLE,
        AMAZON,
        TEST_STUB
    }
}
