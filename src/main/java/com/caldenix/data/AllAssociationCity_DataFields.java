package com.caldenix.data;

/**
 * This is a plain holder of one city association row: the city and the zone it belongs to. Each
 * field stays null until its setter is called.
 */
public class AllAssociationCity_DataFields {

    /**
     * Filled from the associations table, one per distinct city and zone pair of the chosen zone.
     */
    String CityName, ZoneName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }
}
