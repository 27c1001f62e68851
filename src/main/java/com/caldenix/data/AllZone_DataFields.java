package com.caldenix.data;

/**
 * This is a plain holder of one zone with the state it belongs to. Each field stays null until its
 * setter is called.
 */
public class AllZone_DataFields {

    /**
     * The zone links to its state by name only; ZoneID is kept as the text stored in the zone
     * table.
     */
    String ZoneID, StateName, ZoneName;

    public String getZoneID() {
        return ZoneID;
    }

    public void setZoneID(String zoneID) {
        ZoneID = zoneID;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }
}
