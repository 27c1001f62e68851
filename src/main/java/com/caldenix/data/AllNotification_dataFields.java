/*
 * Mutable holder of three strings, each exposed through a plain getter and setter; any value never
 * set stays null.
 */
package com.caldenix.data;

public class AllNotification_dataFields {

    /**
     * Package-private, so code in the same package can read or write these without the accessors.
     */
    String Date, Accessories,Brand_Type;

    public String getAccessories() {
        return Accessories;
    }

    public void setAccessories(String accessories) {
        Accessories = accessories;
    }

    public String getBrand_Type() {
        return Brand_Type;
    }

    public void setBrand_Type(String brand_Type) {
        Brand_Type = brand_Type;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
