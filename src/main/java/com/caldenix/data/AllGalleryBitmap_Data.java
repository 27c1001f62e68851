package com.caldenix.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Class : Holds the list of all gallery Bitmap items
 *
 */
public class AllGalleryBitmap_Data {
    /**
     * Constructor
     */
    private AllGalleryBitmap_Data() {}

    // Singleton pattern
    private static AllGalleryBitmap_Data theInstance = null;

    // ArrayList to hold the data
    private ArrayList<Bitmap> gDataArray = null;

    /**
     * This flag starts true and is kept apart from the list, so clearing the list does not change
     * it.
     */
    private boolean imageAvailabe=true;
    /**
     * @Description : Method to provide this class' instance
     */
    public synchronized static AllGalleryBitmap_Data getInstance() {
        // Creating the instance and filling its list both happen inside this one synchronized
        // call.
        if (theInstance == null) {
            theInstance = new AllGalleryBitmap_Data();
            theInstance.init();
        }
        return theInstance;
    }//GetInstance

    /**
     * This drops only the static reference. The next getInstance builds a new, empty list, while
     * callers that still hold the old instance keep its Bitmaps and its flag.
     */
    public static void resetInstance() {
        theInstance = null;
    }
    /**
     * @Description : Method to initialise the class instance
     */
    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<Bitmap>();

        }
    }




    /**
     * @return : Method to get the array list size
     */
    public synchronized int getCount() {
        return gDataArray.size();
    }//GetCount

    /**
     * @param Index
     * @Description : Method to get a particular data from the array list
     */
    public synchronized Bitmap getData(
            int Index) {
        Bitmap tData = null;

        // An index at or past the end gives null. A negative index makes the list throw.
        if (Index < gDataArray.size()) {
            tData = gDataArray.get(Index);
        }

        return tData;
    }//GetData

    /**
     * @Description : Method to add a Bitmap to the array list
     */
    public synchronized void addData(Bitmap gData) {
        gDataArray.add(gData);
    }//AddData


    public  void setImageAvailabe(boolean data){
       imageAvailabe= data;
    }

    public   boolean getImageAvailabe(){
        return imageAvailabe;
    }

    /**
     * @Description : Method to remove the item at the given index of the array list
     */
    public synchronized void clearArrayListItem(int Index) {
        // There is no range check, so an index outside 0 to size minus 1 throws. Later Bitmaps
        // shift down by one.
        gDataArray.remove(Index);

    }//clearArrayListItem

    /**
     * @Description : Method to clear the list
     */
    public synchronized void clearArrayList() {
        gDataArray.clear();
    }//ClearLIst


}// End AllGalleryBitmap_Data Class
