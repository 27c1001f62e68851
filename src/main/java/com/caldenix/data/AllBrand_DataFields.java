package com.caldenix.data;

/**
 * This is a plain holder of one brand: its id, name, Base64 logo and flag. Each field stays null
 * until its setter is called.
 */
public class AllBrand_DataFields {

    /**
     * Brand_Flag is "0" for mobiles, "1" insurance and "2" accessories. Brand_Id is unique in the
     * brand table, so storing it again replaces the row.
     */
    String Brand_Id, Brand_Name, Brand_Logo, Brand_Flag;

    public String getBrand_Id() {
        return Brand_Id;
    }

    public void setBrand_Id(String brand_Id) {
        Brand_Id = brand_Id;
    }

    public String getBrand_Name() {
        return Brand_Name;
    }

    public void setBrand_Name(String brand_Name) {
        Brand_Name = brand_Name;
    }

    public String getBrand_Logo() {
        return Brand_Logo;
    }

    public void setBrand_Logo(String brand_Logo) {
        Brand_Logo = brand_Logo;
    }

    public String getBrand_Flag() {
        return Brand_Flag;
    }

    public void setBrand_Flag(String brand_Flag) {
        Brand_Flag = brand_Flag;
    }
}
