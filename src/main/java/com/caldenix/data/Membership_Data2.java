package com.caldenix.data;

/**
 * Class : Holds the saved second membership row (photo, address and city)
 *
 */
public class Membership_Data2 {

    // Singleton pattern
    private static Membership_Data2 theInstance = null;

    // Image is the Base64 of the member's photo
    String Image, Address, City;

    /**
     * @Description : Method to provide this class' instance
     */
    public synchronized static Membership_Data2 getInstance() {
        // getInstance is synchronized, so two threads never create two holders. The fields are not
        // guarded: every getMembership_data2 call overwrites them in this one shared object.
        if (theInstance == null) {
            theInstance = new Membership_Data2();
        }
        return theInstance;
    }//GetInstance

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

}// End Membership_Data2 Class
