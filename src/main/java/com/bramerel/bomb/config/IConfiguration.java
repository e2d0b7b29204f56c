/*
 * Groups the four configuration sections that Configurations hands out through its static getters.
 */
package com.bramerel.bomb.config;

public interface IConfiguration {
    AbsAppConfiguration getAppConfiguration();
    AbsBillingConfiguration getBillingConfiguration();
    AbsUIConfiguration getUIConfiguration();
    AbsSocialConfiguration getSocialConfiguration();
}
