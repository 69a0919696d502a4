/*
 * Modes adapters pass to click listeners or use to fill pager pages.
 */
package com.evranix.adapters;

public enum AdapterType {

    FEATURED,
    FAVORITE,
    NONE,
    ALL,
    enum_BUYCREDIT,
    enum_OPERATOR,
    INTRO_SLIDE_PAGER,
    HOW_WORKS_PAGER

}
