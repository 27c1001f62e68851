package com.caldenix.data;

import java.util.ArrayList;

/**
 * Class : Holds the list of all AllZone_DataFields items
 *
 */
public class AllZone_Data {
    /**
     * Constructor
     */
    private AllZone_Data() {}

    // Singleton pattern
    private static AllZone_Data theInstance = null;

    // ArrayList to hold the data
    private ArrayList<AllZone_DataFields> gDataArray = null;

    /**
     * @Description : Method to provide this class' instance
     */
    public synchronized static AllZone_Data getInstance() {
        // Creating the instance and filling its list both happen inside this one synchronized
        // call, so callers never see a null list.
        if (theInstance == null) {
            theInstance = new AllZone_Data();
            theInstance.init();
        }
        return theInstance;
    }//GetInstance

    /**
     * @Description : Method to initialise the class instance
     */
    private synchronized void init() {
        // The null check makes a repeated call keep the existing list and its items rather than
        // replace them.
        if (gDataArray == null) {
            gDataArray = new ArrayList<AllZone_DataFields>();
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
    public synchronized AllZone_DataFields getData(
            int Index) {
        AllZone_DataFields tData = null;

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
    public synchronized void addData(AllZone_DataFields gData) {
        gDataArray.add(gData);
    }//AddData

    /**
     * @Description : Method to remove the item at the given index of the array list
     */
    public synchronized void clearArrayListItem(int Index) {
        // There is no range check, so an index outside 0 to size minus 1 throws. Later items shift
        // down by one, so earlier indexes become stale.
        gDataArray.remove(Index);

    }//clearArrayListItem

    /**
     * @Description : Method to clear the list
     */
    public synchronized void clearArrayList() {
        gDataArray.clear();
    }//ClearLIst


}// End AllZone_Data Class
