package com.caldenix.data;

import java.util.ArrayList;

/**
 * Class : Holds the list of all Executive_DataFields items
 *
 */
public class Executive_Data {

    // Singleton pattern
    private static Executive_Data theInstance = null;

    // ArrayList to hold the data
    private ArrayList<Executive_DataFields> gDataArray = null;

    /**
     * @Description : Method to provide this class' instance
     */
    public synchronized static Executive_Data getInstance() {
        // Only an instance built here gets a list through init. This class has no private
        // constructor, so an object made with new keeps a null list, and every other method on it
        // then throws.
        if (theInstance == null) {
            theInstance = new Executive_Data();
            theInstance.init();
        }
        return theInstance;
    }//GetInstance

    /**
     * @Description : Method to initialise the class instance
     */
    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<Executive_DataFields>();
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
    public synchronized Executive_DataFields getData(
            int Index) {
        Executive_DataFields tData = null;

        // An index at or past the end gives null. A negative index is not caught and makes the
        // list throw.
        if (Index < gDataArray.size()) {
            tData = gDataArray.get(Index);
        }

        return tData;
    }//GetData

    /**
     * @Description : Method to add a data object to the array list
     */
    public synchronized void addData(Executive_DataFields gData) {
        gDataArray.add(gData);
    }//AddData

    /**
     * @Description : Method to remove the item at the given index of the array list
     */
    public synchronized void clearArrayListItem(int Index) {
        // There is no range check, so an index outside 0 to size minus 1 throws. Later items shift
        // down by one.
        gDataArray.remove(Index);

    }//clearArrayListItem

    /**
     * @Description : Method to clear the list
     */
    public synchronized void clearArrayList() {
        gDataArray.clear();
    }//ClearLIst


}// End Executive_Data Class
