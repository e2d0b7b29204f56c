package com.bramerel.bomb.config;

/**
 * Plain holders for per-network keys; fields are final and set only in the constructors.
 */
public abstract class AbsSocialConfiguration {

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

    /**
     * Carries no keys.
     */
    public static class InstagramKeys {

    }

    public static class FacebookKeys {
        public final String APIKey;

        public FacebookKeys(String APIKey) {
            this.APIKey = APIKey;
        }
    }
}
