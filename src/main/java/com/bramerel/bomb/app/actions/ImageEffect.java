/*
 * Declares an enum type that has no constants, so no values.
 */
package com.bramerel.bomb.app.actions;

public enum ImageEffect {;}
