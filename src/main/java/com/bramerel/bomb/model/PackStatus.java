/*
 * Pack states: DEFAULT comes free, LOCKED awaits purchase, and AVAILABLE marks a pack unlocked
 * after a purchase.
 */
package com.bramerel.bomb.model;

public enum PackStatus {
    DEFAULT,
    AVAILABLE,
    LOCKED
}
