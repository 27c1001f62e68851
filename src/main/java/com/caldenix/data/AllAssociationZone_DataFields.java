package com.caldenix.data;

/**
 * This is a plain holder of one zone association row. Each field stays null until its setter is
 * called.
 */
public class AllAssociationZone_DataFields {

    /**
     * One per zone of the chosen state that has association rows.
     */
    String ZoneName;

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }
}
