/*
 * Carries one affiliated association row as DBAdapter writes it and reads it back. It has twelve
 * string fields, each with a getter and setter that store and return the value unchanged, without
 * checks or conversion.
 */
package com.caldenix.data;

/**
 * This is a plain holder of one association office bearer with the state, city and zone of the
 * association. Each field stays null until its setter is called.
 */
public class Association_DataFields {

    /**
     * The order matches DBAdapter's ASSOCIATION_COLUMNS and the cursor indexes 0 to 11 that fill
     * these fields. The fields are package-private, so other classes in com.caldenix.data can set
     * them directly.
     */
    String Header, State_ID, State_Name, City_ID, City_Name, Zone_ID, Zone_Name, Name, Designation, Mobile, Email, Flag;

    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getState_ID() {
        return State_ID;
    }

    public void setState_ID(String state_ID) {
        State_ID = state_ID;
    }

    /**
     * When DBAdapter narrows rows by place, it matches State_Name, Zone_Name and City_Name, not
     * the id fields.
     */
    public String getState_Name() {
        return State_Name;
    }

    public void setState_Name(String state_Name) {
        State_Name = state_Name;
    }

    public String getCity_ID() {
        return City_ID;
    }

    public void setCity_ID(String city_ID) {
        City_ID = city_ID;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
    }

    public String getZone_ID() {
        return Zone_ID;
    }

    public void setZone_ID(String zone_ID) {
        Zone_ID = zone_ID;
    }

    public String getZone_Name() {
        return Zone_Name;
    }

    public void setZone_Name(String zone_Name) {
        Zone_Name = zone_Name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Decides which list a row falls into in DBAdapter: "0" rows are read by getData_Association
     * and "1" rows by getData_Executive.
     */
    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
}
