/*
 * Pairs a public path string with a selection flag that starts false.
 */
package com.caldenix.pick;

public class CustomGallery {
    public String sdcardPath;
    public boolean isSeleted = false;
}
