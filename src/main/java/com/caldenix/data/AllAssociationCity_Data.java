package com.caldenix.data;

import java.util.ArrayList;

/**
 * Class : Holds the list of all AllAssociationCity_DataFields items
 *
 */
public class AllAssociationCity_Data {
    /**
     * Constructor
     */
    private AllAssociationCity_Data() {}

    // Singleton pattern
    private static AllAssociationCity_Data theInstance = null;

    // ArrayList to hold the data
    private ArrayList<AllAssociationCity_DataFields> gDataArray = null;

    /**
     * @Description : Method to provide this class' instance
     */
    public synchronized static AllAssociationCity_Data getInstance() {
        // Creating the instance and filling its list both happen inside this one synchronized
        // call, so no caller ever gets an instance whose list is still null.
        if (theInstance == null) {
            theInstance = new AllAssociationCity_Data();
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
            gDataArray = new ArrayList<AllAssociationCity_DataFields>();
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
    public synchronized AllAssociationCity_DataFields getData(
            int Index) {
        AllAssociationCity_DataFields tData = null;

        // An index at or past the end gives null instead of an exception. A negative index is not
        // caught here and makes the list throw.
        if (Index < gDataArray.size()) {
            tData = gDataArray.get(Index);
        }

        return tData;
    }//GetData

    /**
     * @Description : Method to add a data object to the array list
     */
    public synchronized void addData(AllAssociationCity_DataFields gData) {
        gDataArray.add(gData);
    }//AddData

    /**
     * @Description : Method to remove the item at the given index of the array list
     */
    public synchronized void clearArrayListItem(int Index) {
        // There is no range check here, so an index outside 0 to size minus 1 throws. Later items
        // shift down by one, so indexes read before this call no longer point to the same items.
        gDataArray.remove(Index);

    }//clearArrayListItem

    /**
     * @Description : Method to clear the list
     */
    public synchronized void clearArrayList() {
        gDataArray.clear();
    }//ClearLIst


}// End AllAssociationCity_Data Class
