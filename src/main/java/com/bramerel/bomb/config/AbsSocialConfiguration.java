/*
 * Abstract social-sharing settings. Subclasses provide the Facebook and Twitter key holders and
 * the post texts. The nested key classes are immutable holders of the strings passed to their
 * constructors.
 */
package com.bramerel.bomb.config;

public abstract class AbsSocialConfiguration {

    public abstract FacebookKeys getFacebookConfiguration();

    public abstract TwitterKeys getTwitterConfiguration();

    /**
     * Text posted with a picture on Facebook and Twitter.
     */
    public abstract String getSocialPostMessage();

    public abstract String getSocialMessage();

    /**
     * Holds three Twitter key strings as public final fields, set once in the constructor.
     */
    public static class TwitterKeys {
        public final String APIKey;
        public final String ConsumerKey;
        public final String ConsumerSecret;

        public TwitterKeys(String APIKey, String consumerKey, String consumerSecret) {
            this.APIKey = APIKey;
            ConsumerKey = consumerKey;
            ConsumerSecret = consumerSecret;
        }
    }

    public static class InstagramKeys {

    }

    public static class FacebookKeys {
        public final String APIKey;

        public FacebookKeys(String APIKey) {
            this.APIKey = APIKey;
        }
    }
}
