/*
 * Declares an empty class with no members or behaviour.
 */
package com.bramerel.bomb.api.utils;

public class SocialManager {
}
