/*
 * Store links for the publisher listing: for each of the two stores, a web URL and an app-scheme
 * URI, chosen by AbsAppConfiguration from getStore.
 */
package com.bramerel.bomb.config;

public class Constants {

    public static final String MARKET_WEB_LINK = "http://play.google.com/store/search?q=pub:Example Publisher";
    public static final String MARKET_APP_LINK = "market://search?q=pub:Example Publisher";

    public static final String AMAZON_WEB_LINK = "http://www.amazon.com/gp/mas/dl/android?p=com.example.stickerapp&showAll=1";
    public static final String AMAZON_APP_LINK = "amzn://apps/android?p=com.example.stickerapp&showAll=1";

}
