/*
 * Carries one executive member as DBAdapter.getData_Executive fills it from the rows flagged "1".
 * It has six string fields, each with a setter and getter that pass the value through unchanged.
 */
package com.caldenix.data;

/**
 * This is a plain holder of one executive member. Each field stays null until its setter is called.
 */
public class Executive_DataFields {

    /**
     * These match the six columns getData_Executive selects, so there are no zone or id fields.
     */
    String State_Name, City_Name, Name, Designation, Mobile, Email;

    public String getState_Name() {
        return State_Name;
    }

    public void setState_Name(String state_Name) {
        State_Name = state_Name;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        City_Name = city_Name;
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
}
