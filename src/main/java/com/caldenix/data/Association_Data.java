package com.caldenix.data;

import java.util.ArrayList;

/**
 * Class : Holds the list of all Association_DataFields items
 *
 */
public class Association_Data {

    // Singleton pattern
    private static Association_Data theInstance = null;

    // ArrayList to hold the data
    private ArrayList<Association_DataFields> gDataArray = null;

    /**
     * @Description : Method to provide this class' instance
     */
    public synchronized static Association_Data getInstance() {
        // Only an instance built here gets a list through init. This class has no private
        // constructor, so an object made with new keeps a null list, and every other method on it
        // then throws.
        if (theInstance == null) {
            theInstance = new Association_Data();
            theInstance.init();
        }
        return theInstance;
    }//GetInstance

    /**
     * @Description : Method to initialise the class instance
     */
    private synchronized void init() {
        if (gDataArray == null) {
            gDataArray = new ArrayList<Association_DataFields>();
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
    public synchronized Association_DataFields getData(
            int Index) {
        Association_DataFields tData = null;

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
    public synchronized void addData(Association_DataFields gData) {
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


}// End Association_Data Class
