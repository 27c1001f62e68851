package com.caldenix.data;

/**
 * This is a plain holder of one city with the state and zone it belongs to. Each field stays null
 * until its setter is called.
 */
public class AllCity_DataFields {

    /**
     * The city links to its state and zone by name, not id; getcitybystate matches StateName
     * exactly. The id is kept as the stored text.
     */
    String CityID, StateName, ZoneName, CityName;

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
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

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
