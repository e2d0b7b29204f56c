/*
 * Layout kinds that decide how many mask parts are placed, and where.
 */
package com.bramerel.bomb.ui.views.legacy.photosorter;

public enum PhotoSorterType {
    Default,
    OneToOne,
    TwoToOne,
    HalfToOne
}
