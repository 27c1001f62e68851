package com.caldenix.pick;

/**
 * Intent action strings for the picker, one for a single pick and one for several.
 */
public class Action {

    /**
     * Single pic intent action
     */
    public static final String ACTION_PICK = "caldenix.ACTION_PICK";

    /**
     * Multiple pic intent action
     */
    public static final String ACTION_MULTIPLE_PICK = "caldenix.ACTION_MULTIPLE_PICK";
}
