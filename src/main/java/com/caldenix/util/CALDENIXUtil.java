/*
 * Static date helpers build padded day and month strings, month names, year lists and twelve-month
 * label lists for a year that starts in April. There is also a spinner lookup and an instance
 * method that zips files. Both label builders call getMonthNameFromMonthNumber, whose English full
 * month names must match the words split from each label. Several helpers read the clock on each
 * call, so their results change with the date.
 */
package com.caldenix.util;

import android.widget.Spinner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CALDENIXUtil {
	 
	 /**
	  * An instance field, so zip needs an object; each zip call allocates a 1 MiB copy buffer.
	  */
	 int BUFFER = 1024 * 1024;

	public static String getMonthByNumber(String month) {
		String paddedMonth = "";
		try {
			DateTimeFormatter format = DateTimeFormat.forPattern("MMM");
			DateTime instance = format.withLocale(Locale.ENGLISH).parseDateTime(month);

			int month_number = instance.getMonthOfYear();
			// Months 1 to 9 get a leading zero, so "Mar" gives "03". Text that does not parse
			// prints a trace and returns "".
			if (month_number < 10)
				paddedMonth = "0" + month_number;
			else
				paddedMonth = String.valueOf(month_number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paddedMonth;
	}
	
	
	  public static String getMonthByName(int month) {
		  String monthName = "wrong"; 
		  DateFormatSymbols dfs = new DateFormatSymbols(); 
		  String[] months = dfs.getMonths(); 
		  // Zero based: 0 gives the first month name in the default locale, and anything outside 0
		  // to 11 returns "wrong".
		  if (month >= 0 && month <= 11 ) {
			  monthName = months[month]; 
		  }
		  System.out.println(monthName); return monthName; 
	  } 
	  
	  
	  public static String getMonthByName2(int month) { 
		  String monthName = "wrong"; 
		  DateFormatSymbols dfs = new DateFormatSymbols(); 
		  String[] months = dfs.getMonths(); 
		  // One based: 1 maps to index 0, and anything outside 1 to 12 returns "wrong".
		  if (month >= 1 && month <= 12 ) { 
			  monthName = months[month-1]; 
		  }
		  System.out.println(monthName); return monthName; 
	  }
	  

	// get current day
	public static String getCurrentDay() {
		String day = "";
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day_of_month = cal.get(Calendar.DAY_OF_MONTH);
		// Padded to two digits, e.g. 5 gives "05".
		if (day_of_month < 10)
			day = "0" + day_of_month;
		else
			day = String.valueOf(day_of_month);
		return day;

	}

	public static String getCurrentDate() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}

	public static int getPossition(Spinner spinner, String item) {
		int i;
		for (i = 0; i < spinner.getCount(); i++) {
			// The match ignores case on each item's toString.
			if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(item)) {
				break;
			}
		}
		// With no match the loop runs to getCount(), one past the last position, so callers must
		// check the result against the count.
		return i;
	}

	public static ArrayList<String> getYearFromCurrent() {
		ArrayList<String> arrayList = new ArrayList<String>();
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int current_year = cal.get(Calendar.YEAR);
		current_year--;
		// Yields two entries, last year first and then the current year.
		for (int i = 0; i < 2; i++) {
			arrayList.add(String.valueOf(current_year));
			current_year++;
			System.out.println(arrayList);
		}
		return arrayList;
	}

	/**
	 * Each entry is named after the part after the last slash, so two files with the same name in
	 * different folders clash. Any exception stops the whole loop, prints a trace and is thrown
	 * on as an IOException; the streams are closed either way.
	 */
	public void zip(String[] _files, String zipFileName) throws IOException {
		BufferedInputStream origin = null;
		ZipOutputStream out = null;
		try {
			FileOutputStream dest = new FileOutputStream(zipFileName);
			out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			byte data[] = new byte[BUFFER];

			for (int i = 0; i < _files.length; i++) {
				FileInputStream fi = new FileInputStream(_files[i]);
				origin = new BufferedInputStream(fi, BUFFER);

				// Only the text after the last slash becomes the entry name, so no folder
				// structure is stored in the archive.
				ZipEntry entry = new ZipEntry(_files[i].substring(_files[i]
						.lastIndexOf("/") + 1));
				out.putNextEntry(entry);
				int count;

				// Each read can return fewer bytes than BUFFER, so only count bytes are written.
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}

			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		} finally {
			if (origin != null)
				origin.close();
			if (out != null)
				out.close();
		}
	}
	
	
	public static ArrayList<String> getFinancialYearArray(){
		
		ArrayList<String> financialYearArr = new ArrayList<String>();
        ArrayList<String> financialYearArr1 = new ArrayList<String>();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String formatted_date = String.valueOf(dateFormat.format(cal.getTime()));

        int Year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int j;
        String endYear;

        String[] financialString = {"April", "May", "June", "July", "August", "September", "October", "November", "December", "January", "February", "March"};

        // Calendar months are zero based, so 3 is April; from April on the year starts in the
        // current year.
        if (month >= 3) {
            endYear = "" + (Year + 1);
            for (int i = 0; i < 12; i++) {
                // Indices 0 to 8 are April to December and take the start year; 9 to 11 are
                // January to March and take the next year.
                if (i <= 8) {
                    financialYearArr.add(financialString[i] + " " + Year);
                } else
                    financialYearArr.add(financialString[i] + " " + endYear);
            }
        } else {
            endYear = "" + (Year - 1);
            for (int i = 0; i < 12; i++) {
                if (i <= 8) {
                    financialYearArr.add(financialString[i] + " " + endYear);
                } else {
                    financialYearArr.add(financialString[i] + " " + Year);
                }
            }
        }
        Calendar.getInstance();
        final int current_month = cal.get(Calendar.MONTH);
        final String months = getMonthNameFromMonthNumber(current_month);

        // no matching month: nothing is left for the second loop
        j = financialYearArr.size();
        for (int i = 0; i < financialYearArr.size(); i++) {
            String current_value = financialYearArr.get(i);
            String curent_month = current_value.split(" ")[0];
            // Compares the month word only, against the English name for the current month.
            if (curent_month.equals(months)) {
                financialYearArr1.add(current_value);
                j = i + 1;
                break;
            } else {
                financialYearArr1.add(current_value);
            }
        }

        // Months after the current one are relabelled one year earlier. With the current month
        // June of year Y, the result runs April Y, May Y, June Y, July Y-1 … December Y-1, January
        // Y … March Y.
        for (int i = j; i < financialYearArr.size(); i++) {
            String current_value = financialYearArr.get(i);
            String[] str = current_value.split(" ");
            String curent_year = str[1];
            int year = Integer.parseInt(curent_year);
            int Years = year - 1;
            financialYearArr1.add(str[0] + " " + Integer.toString(Years));
        }
        return financialYearArr1;
	}
	
	  public static ArrayList<String> getPreviousFinancialYearArray(){
	    	ArrayList<String> financialYearArr = new ArrayList<String>();
	    	ArrayList<String> sequence_year_and_month = new ArrayList<String>();
	    	
         	// Builds twelve labels, oldest first, from eleven months ago to now; cal.add carries
         	// across the year boundary.
         	for(int i=11;i>=0;i--){
         		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            	Calendar cal = Calendar.getInstance();
            	String formatted_date = String.valueOf(dateFormat.format(cal.getTime()));
            	cal.add(Calendar.MONTH, -i);
            	int previous_month = cal.get(Calendar.MONTH);
            	int Year = cal.get(Calendar.YEAR);
            	int month = cal.get(Calendar.MONTH);
            	String previous_months = getMonthNameFromMonthNumber(month);
            	financialYearArr.add(previous_months + " " + Year);
                                 
             }
         	
         	Calendar cal = Calendar.getInstance();
         	
         	int Year = cal.get(Calendar.YEAR);
         	
         		final String cur_year = Integer.toString(Year);
         		for(int j=0;j<financialYearArr.size();j++){
         			String current_value = financialYearArr.get(j);
         			String curent_year = current_value.split(" ")[1];
         			// Labels in the current year are moved to the front, keeping their order, and
         			// the older ones follow. With the current month March of Y, the result is
         			// January Y, February Y, March Y, then April Y-1 … December Y-1. In December
         			// nothing moves.
         			if (curent_year.equals(cur_year)) {
                  
        				String start = financialYearArr.remove(j);
                  
        				sequence_year_and_month.add(start);               
        				// remove shifts the next label into index j, so stepping back keeps it
        				// from being skipped.
        				j--;
	                  
         			}
         		}

         		sequence_year_and_month.addAll(financialYearArr);
         	
     		return sequence_year_and_month;
     	}
     	  
     	  /**
     	   * Full English month name for a zero based month number, e.g. 0 gives January, as the
     	   * financial year labels spell it.
     	   */
     	  public static String getMonthNameFromMonthNumber(int monthnum){
              Calendar cal = Calendar.getInstance();
              java.text.SimpleDateFormat month_date = new java.text.SimpleDateFormat("MMMM", Locale.ENGLISH);
              
              // avoid rolling over into the next month on days like the 31st
              cal.set(Calendar.DAY_OF_MONTH, 1);
              // Calendar is lenient by default, so a value outside 0 to 11 rolls into another
              // year; 12 gives January.
              cal.set(Calendar.MONTH, monthnum);
             
              return month_date.format(cal.getTime());
   }
	
}
