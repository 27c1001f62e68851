/*
 * Wraps each operation of one remote SOAP service in a blocking Java method that returns the
 * service's reply as a string. Each service method follows the same path. It builds a SoapObject
 * named after the operation in NAMESPACE and adds String- or Integer-typed PropertyInfo parameters
 * in a fixed order. It places that object in a SOAP 1.1 serialization envelope and posts it to URL
 * through a new HttpTransportSE with the operation's SOAPAction. It then calls toString on
 * envelope.getResponse(). Any Exception thrown inside the try around the call is printed and
 * swallowed, so the empty string stands both for failure and for an empty reply. Calls share only
 * the namespace, endpoint and log tag, so they can be made in any order.
 */
package com.caldenix.webservice;

import android.util.Log;

import com.caldenix.util.ShowLogClass;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no per-call state: every method creates its own request, envelope and transport, so
 * nothing from one call leaks into the next. Each call blocks its thread for as long as the
 * exchange takes, up to the transport timeout. On Android it must run off the main thread, where
 * network access throws, and that exception would end in the catch as an empty result.
 */
public class WebServiceCaller {
	/**
	 * Target namespace of every request element built below. From saveRegistrationDetails onward,
	 * the methods pass literal SOAPAction strings that spell out this same namespace. Changing
	 * this constant therefore changes the request namespace and the concatenated actions, but not
	 * those literals.
	 */
	private final String NAMESPACE = "http://service.com";
	/**
	 * Endpoint read once per instance, when the field is initialised, from the caldenix.url system
	 * property, falling back to the built-in address when the property is unset. For example,
	 * calling System.setProperty("caldenix.url", other) before constructing a caller sends all of
	 * that instance's requests to other. Instances created earlier keep the old value.
	 */
	private final String URL = System.getProperty("caldenix.url", "http://203.0.113.10:8080/CALDENIX/services/CALDENIXService?wsdl");
	/**
	 * Tag passed to ShowLogClass.showLog by the two methods that log through it. The other methods
	 * log under the fixed tag "myApp" or print to standard output.
	 */
	String TAG = "WebServiceCaller";

	/**
	 * Calls the getPriceListEffectDateByBrand operation with photType and brand, both sent as
	 * strings. Returns the reply's string form, or the empty string when the exchange or the
	 * reading of the reply fails.
	 */
	public String getPriceListEffectDateByBrand(String photType,String brand){
        // Default that is returned on any failure; it is replaced only after the reply has been
        // converted successfully.
        String result = "";

        // The operation name given here becomes the request element's name inside NAMESPACE, and
        // it must match the service operation exactly.
        SoapObject request = new SoapObject(NAMESPACE, "getPriceListEffectDateByBrand");

        // Parameters are appended in the order they are added, so photType precedes brand in the
        // request body. Their names must match the service's parameter names.
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("photType");
        p1.setValue(photType);
        p1.setType(String.class);
        request.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("brand");
        p2.setValue(brand);
        p2.setType(String.class);
        request.addProperty(p2);

        // SOAP 1.1 envelope. The request becomes its body, and after the call the reply is read
        // back from this same envelope object.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Timeout of 300000 ms, which is 300 s or five minutes. A fresh transport is built per
        // call, so no connection settings carry over from earlier calls.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
        Object response;
        try {
            // SOAPAction built as NAMESPACE, a slash and the operation name. It must name the same
            // operation as the request element.
            androidHttpTransport.call(NAMESPACE + "/getPriceListEffectDateByBrand", envelope);
            // getResponse yields the reply's body result. If that is null, the toString below
            // throws NullPointerException, the catch runs, and result stays empty.
            response = envelope.getResponse();
            // The reply is logged under a fixed tag before it is stored; both lines call toString
            // on the same object.
            Log.i("myApp", response.toString());
            result = response.toString();

        } catch (Exception exception) {
            // Any Exception from the call, the reply or the logging ends here: network errors,
            // timeouts, SOAP faults and the null case above. It is only printed, so callers see
            // nothing but the empty default.
            exception.printStackTrace();
        }

        return result;
    }
	
	/**
	 * Same exchange as getPriceListEffectDateByBrand, but it targets the
	 * getPriceDropEffectDateByBrand operation. It logs both the request and the reply through
	 * ShowLogClass with TAG instead of Log.i.
	 */
	public String getPriceDropEffectDateByBrand(String photType,String brand){
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, "getPriceDropEffectDateByBrand");

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("photType");
        p1.setValue(photType);
        p1.setType(String.class);
        request.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("brand");
        p2.setValue(brand);
        p2.setType(String.class);
        request.addProperty(p2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Logs the request before anything is sent. String concatenation calls the request's
        // toString, so the parameter values appear in the log.
        ShowLogClass.showLog(TAG, "request" + request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
        Object response;
        try {
            androidHttpTransport.call(NAMESPACE + "/getPriceDropEffectDateByBrand", envelope);
            response = envelope.getResponse();
            // The reply is converted for logging here and again on the next line. A null reply
            // throws on this line, before result is assigned, so the method returns the empty
            // default.
            ShowLogClass.showLog(TAG, "response" + response.toString());
            result = response.toString();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
	
	/**
	 * Builds one String-typed parameter for use with getResponseValue. The value is stored as
	 * given, so a null valueString yields a property whose value is null.
	 */
	public PropertyInfo createPropertyInfo(String parameterOnServerName, String valueString) {
		PropertyInfo p1 = new PropertyInfo();
		p1.setName(parameterOnServerName);
		p1.setValue(valueString);
		p1.setType(String.class);
		return p1;
	}

	/**
	 * Generic form of the service methods: the caller supplies the full SOAPAction, the operation
	 * name and the ordered parameters. For example, an action of NAMESPACE plus "/getAllStates",
	 * METHOD_NAME "getAllStates" and an empty list send the same request as getAllStates(). A null
	 * list throws NullPointerException from the loop, outside the try, so it reaches the caller
	 * instead of becoming an empty result.
	 */
	public String getResponseValue(String SOAP_ACTION, String METHOD_NAME, ArrayList<PropertyInfo> propertyInfoList) {
		String result = "";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// Each entry is appended in list order, and that order is kept in the request body. Two
		// entries with the same name are both added, not merged.
		for (PropertyInfo propertyInfo : propertyInfoList) {
			request.addProperty(propertyInfo);
		}
		// No extra marshallers are registered here, unlike the document-upload overload of
		// saveGrievence.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		ShowLogClass.showLog(TAG, "request->" + request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			// SOAP_ACTION is used exactly as passed. Nothing here derives it from NAMESPACE or
			// METHOD_NAME, so the caller must keep the two consistent.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			response = envelope.getResponse();
			// Logs through ShowLogClass with TAG. A null reply fails on this line, and result
			// stays empty.
			ShowLogClass.showLog(TAG, "response" + response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}	
		return result;
	}
	
	/**
	 * Requests the getAllMasterData operation with no parameters; the Java method name differs
	 * from the operation it calls.
	 */
	public String getMasterData(){
        String result = "";

        // The request element carries no children, so the service receives the bare operation
        // element.
        SoapObject request = new SoapObject(NAMESPACE, "getAllMasterData");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Prints the request to standard output rather than to the Android log.
        System.out.println("request"+request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
        Object response;
        try {
        	
            androidHttpTransport.call(NAMESPACE + "/getAllMasterData", envelope);
            response = envelope.getResponse();
            Log.i("myApp", response.toString());
            result = response.toString();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
	/**
	 * Sends imageString as a single string parameter to convertStringToImageByteArray and returns
	 * the reply's string form. getMemberShipDetail at the end of the class builds the identical
	 * request.
	 */
	public String getTexttoImage(String imageString){
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, "convertStringToImageByteArray");
        // This logging runs before the try, so anything it throws reaches the caller instead of
        // producing an empty result.
        Log.d("imageString", imageString);
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("imageString");
        p1.setValue(imageString);
        p1.setType(String.class);
        request.addProperty(p1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        System.out.println("request"+request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
        Object response;
        try {
            // Uses the NAMESPACE concatenation form of SOAPAction, like the methods above it.
            androidHttpTransport.call(NAMESPACE + "/convertStringToImageByteArray", envelope);
            response = envelope.getResponse();
            Log.i("myApp", response.toString());
            result = response.toString();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
	/**
	 * Sends stateName as the only parameter of getBrandByStatePriceList and returns the reply's
	 * string form, empty on failure.
	 */
	public String getBrandNames(String stateName){
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, "getBrandByStatePriceList");

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("stateName");
        p1.setValue(stateName);
        p1.setType(Integer.class);
        request.addProperty(p1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        System.out.println("request"+request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
        Object response;
        try {
            androidHttpTransport.call(NAMESPACE + "/getBrandByStatePriceList", envelope);
            response = envelope.getResponse();
            Log.i("myApp", response.toString());
            result = response.toString();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
	/**
	 * Sends stateName, brand and date, in that order, to getPriceListByStateAndBrandAndDate.
	 * Returns the reply's string form, empty on failure.
	 */
	public String getPriceListByStateAndBrandAndDate(String stateName,String brand,String date){
        String result = "";

        SoapObject request = new SoapObject(NAMESPACE, "getPriceListByStateAndBrandAndDate");

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("stateName");
        p1.setValue(stateName);
        p1.setType(Integer.class);
        request.addProperty(p1);

        PropertyInfo p11 = new PropertyInfo();
        p11.setName("brand");
        p11.setValue(brand);
        p11.setType(Integer.class);
        request.addProperty(p11);
        
        PropertyInfo p12 = new PropertyInfo();
        p12.setName("date");
        p12.setValue(date);
        p12.setType(Integer.class);
        request.addProperty(p12);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        System.out.println("request"+request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
        Object response;
        try {
            androidHttpTransport.call(NAMESPACE + "/getPriceListByStateAndBrandAndDate", envelope);
            response = envelope.getResponse();
            Log.i("myApp", response.toString());
            result = response.toString();

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
	
	
	
	/**
	 * Sends eight string parameters to saveRegistrationDetails in signature order: firstName,
	 * lastName, email_id, contactNo, mobileType, state, smei_id, userFlag. Because every parameter
	 * is a String, swapping two arguments at a call site still compiles and sends the values under
	 * the wrong names.
	 */
	public String saveRegistrationDetails(String firstName, String lastName,String email_id,String contactNo,String mobileType,String state,String smei_id,String userFlag) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "saveRegistrationDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("firstName");
		p1.setValue(firstName);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("lastName");
		p11.setValue(lastName);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("email_id");
		p12.setValue(email_id);
		p12.setType(String.class);
		request.addProperty(p12);
		
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("contactNo");
		p13.setValue(contactNo);
		p13.setType(String.class);
		request.addProperty(p13);
		
		PropertyInfo p14 = new PropertyInfo();
		p14.setName("mobileType");
		p14.setValue(mobileType);
		p14.setType(String.class);
		request.addProperty(p14);
		
		PropertyInfo p15 = new PropertyInfo();
		p15.setName("state");
		p15.setValue(state);
		p15.setType(String.class);
		request.addProperty(p15);
		
		PropertyInfo p16 = new PropertyInfo();
		p16.setName("smei_id");
		p16.setValue(smei_id);
		p16.setType(String.class);
		request.addProperty(p16);
		
		PropertyInfo p17 = new PropertyInfo();
		p17.setName("userFlag");
		p17.setValue(userFlag);
		p17.setType(String.class);
		request.addProperty(p17);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Prints the whole request, with every parameter value, to standard output before sending.
		System.out.println("request"+request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			// From here on the SOAPAction is a literal string made of the namespace, a slash and
			// the operation name. It is not derived from NAMESPACE.
			androidHttpTransport
					.call("http://service.com/saveRegistrationDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Sends userId, mobilNo, mobile_type and otp, all as strings, to preLogin and returns the
	 * reply's string form. Unlike the earlier methods, it logs nothing before the call.
	 */
	public String preLogin(String userId, String mobilNo,String mobile_type,String otp) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "preLogin");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("userId");
		p1.setValue(userId);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("mobilNo");
		p11.setValue(mobilNo);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("mobile_type");
		p12.setValue(mobile_type);
		p12.setType(String.class);
		request.addProperty(p12);
		
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("otp");
		p13.setValue(otp);
		p13.setType(String.class);
		request.addProperty(p13);
		
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/preLogin", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends emailId, mobilNo, mobile_type, udId and password, in that order, to the Login
	 * operation and returns the reply's string form, or empty on failure.
	 */
	public String Login(String emailId, String mobilNo,String mobile_type,String udId,String password) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "Login");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("emailId");
		p1.setValue(emailId);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("mobilNo");
		p11.setValue(mobilNo);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("mobile_type");
		p12.setValue(mobile_type);
		p12.setType(String.class);
		request.addProperty(p12);
		
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("udId");
		p13.setValue(udId);
		p13.setType(String.class);
		request.addProperty(p13);
		
		PropertyInfo p14 = new PropertyInfo();
		p14.setName("password");
		p14.setValue(password);
		p14.setType(String.class);
		request.addProperty(p14);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		// This transport is built without a timeout argument, so the library's default timeout
		// applies here instead of the 300000 ms the other methods pass.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/Login", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends aboutUsFlag as an Integer-typed parameter. The boxed value is added as given, so a
	 * null flag becomes a property with a null value.
	 */
	public String getAboutUsDetailsByFlag(Integer aboutUsFlag) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAboutUsDetailsByFlag");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("aboutUsFlag");
		p1.setValue(aboutUsFlag);
		p1.setType(Integer.class);
		request.addProperty(p1);

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAboutUsDetailsByFlag", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requests getGrivienceDetailsByFlag without any parameter; the request body holds only the
	 * empty operation element.
	 */
	public String getGrivienceDetailsByFlag() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGrivienceDetailsByFlag");

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGrivienceDetailsByFlag", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * Requests getSuggestionAndComplaints with no parameters; the Java method name is spelled
	 * differently from the operation it calls.
	 */
	public String getSuggetionsAndComplaitns() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getSuggestionAndComplaints");

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getSuggestionAndComplaints", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends a fromDate and toDate pair, as strings, to getGrivienceDetails. The one-argument
	 * overload near the end of the class calls the same operation with a single email parameter
	 * instead.
	 */
	public String getGrivienceDetails(String fromDate , String toDate) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGrivienceDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("fromDate");
		p1.setValue(fromDate);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("toDate");
		p11.setValue(toDate);
		p11.setType(String.class);
		request.addProperty(p11);
					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGrivienceDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
		
	
	/**
	 * Sends galleryFlag, galleryFlagType and header to getGalleryByFlagAndTypeAndHeader. It
	 * differs from getGalleryByFlagAndType only by the extra header parameter and the operation
	 * name.
	 */
	public String getGalleryByFlagAndTypeAndHeader(String galleryFlag , String galleryFlagType,String header) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGalleryByFlagAndTypeAndHeader");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("galleryFlag");
		p1.setValue(galleryFlag);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("galleryFlagType");
		p11.setValue(galleryFlagType);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("header");
		p12.setValue(header);
		p12.setType(String.class);
		request.addProperty(p12);
					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGalleryByFlagAndTypeAndHeader", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends galleryFlag then galleryFlagType to getGalleryByFlagAndType and returns the reply's
	 * string form.
	 */
	public String getGalleryByFlagAndType(String galleryFlag , String galleryFlagType ) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGalleryByFlagAndType");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("galleryFlag");
		p1.setValue(galleryFlag);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("galleryFlagType");
		p11.setValue(galleryFlagType);
		p11.setType(String.class);
		request.addProperty(p11);
		

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGalleryByFlagAndType", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same two parameters as getGalleryByFlagAndType, sent to the getGalleryVedioByFlagAndType
	 * operation under that exact spelling.
	 */
	public String getGalleryVedioByFlagAndType(String galleryFlag , String galleryFlagType ) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGalleryVedioByFlagAndType");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("galleryFlag");
		p1.setValue(galleryFlag);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("galleryFlagType");
		p11.setValue(galleryFlagType);
		p11.setType(String.class);
		request.addProperty(p11);
		

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGalleryVedioByFlagAndType", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * Four-string form of saveGrievence: header, content, email_id and photo. A second overload,
	 * taking a member id, type, upload file and document array, calls the same operation and
	 * SOAPAction with different parameter names.
	 */
	public String saveGrievence(String header,String content,String email_id,String photo) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "saveGrievence");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("header");
		p1.setValue(header);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("content");
		p11.setValue(content);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("email_id");
		p12.setValue(email_id);
		p12.setType(String.class);
		request.addProperty(p12);
		
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("photo");
		// photo is an ordinary String property, so any image content must already be text when it
		// is passed in.
		p13.setValue(photo);
		p13.setType(String.class);
		request.addProperty(p13);

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/saveGrievence", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Posts header, content, email_id and photo to saveSuggestionComplaints. The two-argument
	 * overload further down calls the same operation with memberId and content.
	 */
	public String saveSuggestionComplaints(String header,String content,String email_id,String photo) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "saveSuggestionComplaints");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("header");
		p1.setValue(header);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("content");
		p11.setValue(content);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("email_id");
		p12.setValue(email_id);
		p12.setType(String.class);
		request.addProperty(p12);
		
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("photo");
		p13.setValue(photo);
		p13.setType(String.class);
		request.addProperty(p13);

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/saveSuggestionComplaints", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Calls the priceListDetails operation, whose name differs from this method's, with fromDate
	 * then brand.
	 */
	public String priceListAllDetails(String fromDate, String brand) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "priceListDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("fromDate");
		p1.setValue(fromDate);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("brand");
		p11.setValue(brand);
		p11.setType(String.class);
		request.addProperty(p11);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/priceListDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Requests getVATPercentage with no parameters. The result is a string, not a number, and is
	 * empty on failure, so any numeric parse of it must allow for that.
	 */
	public String getVATPercentage() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getVATPercentage");
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getVATPercentage", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends brandFlag, brandName and date, in that order, to getPriceListDetails.
	 */
	public String getPriceListDetails(String brandFlag, String brandName,String date) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getPriceListDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("brandFlag");
		p1.setValue(brandFlag);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("brandName");
		p11.setValue(brandName);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("date");
		p12.setValue(date);
		p12.setType(String.class);
		request.addProperty(p12);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getPriceListDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same three parameters, in the same order, as getPriceListDetails, sent to
	 * getPriceDropDetails.
	 */
	public String getPriceDropDetails(String brandFlag, String brandName,String date) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getPriceDropDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("brandFlag");
		p1.setValue(brandFlag);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("brandName");
		p11.setValue(brandName);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("date");
		p12.setValue(date);
		p12.setType(String.class);
		request.addProperty(p12);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getPriceDropDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends a single brandFlag string to getBrandDetailsByFlag.
	 */
	public String getBrandDetailsByFlag(String brandFlag) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getBrandDetailsByFlag");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("brandFlag");
		p1.setValue(brandFlag);
		p1.setType(String.class);
		request.addProperty(p1);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getBrandDetailsByFlag", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Sends fromDate then brand to getPriceDropAllDetails. getPriceDropDetailByBrandAndDate takes
	 * the same two kinds of value in the opposite parameter order.
	 */
	public String getPriceDropAllDetails(String fromDate, String brand) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getPriceDropAllDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("fromDate");
		p1.setValue(fromDate);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("brand");
		p11.setValue(brand);
		p11.setType(String.class);
		request.addProperty(p11);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getPriceDropAllDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends fromDate then brand to getAllSchemeDetails and returns the reply's string form.
	 */
	public String getAllSchemeDetails(String fromDate, String brand) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAllSchemeDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("fromDate");
		p1.setValue(fromDate);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("brand");
		p11.setValue(brand);
		p11.setType(String.class);
		request.addProperty(p11);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAllSchemeDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Integer-typed newsFlag parameter, following the same pattern as getAboutUsDetailsByFlag.
	 */
	public String getNewsAndCommunicationDetailsByFlag(Integer newsFlag) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getNewsAndCommunicationDetailsByFlag");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("newsFlag");
		p1.setValue(newsFlag);
		p1.setType(Integer.class);
		request.addProperty(p1);

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getNewsAndCommunicationDetailsByFlag", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends brand then date to getLetterToBrand.
	 */
	public String getLetterToBrand(String brand, String date) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getLetterToBrand");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("brand");
		p1.setValue(brand);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("date");
		p11.setValue(date);
		p11.setType(String.class);
		request.addProperty(p11);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getLetterToBrand", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Sends fromDate then brand to getNewProductDetails.
	 */
	public String getNewProductDetails(String fromDate, String brand) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getNewProductDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("fromDate");
		p1.setValue(fromDate);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("brand");
		p11.setValue(brand);
		p11.setType(String.class);
		request.addProperty(p11);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getNewProductDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * Sends email_id, mobNo and mobType to saveForgotPassword and returns the reply's string form,
	 * empty on failure.
	 */
	public String saveForgotPassword(String email_id,String mobNo,String mobType) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "saveForgotPassword");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("email_id");
		p1.setValue(email_id);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("mobNo");
		p11.setValue(mobNo);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("mobType");
		p12.setValue(mobType);
		p12.setType(String.class);
		request.addProperty(p12);

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/saveForgotPassword", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Requests getAllStates with no parameters.
	 */
	public String getAllStates() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAllStates");

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAllStates", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requests getAffilatedAssociationExecutiveList with no parameters.
	 */
	public String getAffilatedAssociationExecutiveList() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAffilatedAssociationExecutiveList");
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAffilatedAssociationExecutiveList", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Requests getAffilatedStates with no parameters.
	 */
	public String getAffilatedStates() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAffilatedStates");
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAffilatedStates", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	
	/**
	 * Requests getAllBrand with no parameters, using a longer timeout than the other methods.
	 */
	public String getAllBrand() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAllBrand");

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		// Timeout of 900000 ms, which is 900 s or 15 minutes, three times the 300000 ms the other
		// methods use.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 900000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAllBrand", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * brand is added before fromDate here, the reverse of getPriceDropAllDetails; the order of the
	 * arguments at the call site must follow this signature.
	 */
	public String getPriceDropDetailByBrandAndDate(String brand, String fromDate) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getPriceDropDetailByBrandAndDate");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("brand");
		p1.setValue(brand);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("fromDate");
		p11.setValue(fromDate);
		p11.setType(String.class);
		request.addProperty(p11);
			
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getPriceDropDetailByBrandAndDate", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Sends state, city and brand, in that order, to getServiceCenterStateAndCityAndBrand.
	 */
	public String getServiceCenterStateAndCityAndBrand(String state ,String city, String brand) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getServiceCenterStateAndCityAndBrand");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("state");
		p1.setValue(state);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("city");
		p11.setValue(city);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("brand");
		p12.setValue(brand);
		p12.setType(String.class);
		request.addProperty(p12);
					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getServiceCenterStateAndCityAndBrand", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Requests the CaldenixVideo operation with no parameters.
	 */
	public String CaldenixVideo() {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "CaldenixVideo");

					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/CaldenixVideo", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
	
/**
 * Sends stateName, cityName and zoneName, in that order, to getAffilatedAssociationDetails and
 * returns the reply's string form.
 */
public String getAffilatedAssociationDetails(String stateName ,String cityName , String zoneName) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAffilatedAssociationDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("stateName");
		p1.setValue(stateName);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("cityName");
		p11.setValue(cityName);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("zoneName");
		p12.setValue(zoneName);
		p12.setType(String.class);
		request.addProperty(p12);
					
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAffilatedAssociationDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
/**
 * Sends stateName, under that parameter name, to getZoneByStateId.
 */
public String getZoneByStateId(String stateName) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getZoneByStateId");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("stateName");
		p1.setValue(stateName);
		p1.setType(String.class);
		request.addProperty(p1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getZoneByStateId", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends stateName to getAffilatedZoneByState.
	 */
	public String getAffilatedZoneByState(String stateName) {
			String result = "";

			SoapObject request = new SoapObject(NAMESPACE, "getAffilatedZoneByState");
			PropertyInfo p1 = new PropertyInfo();
			p1.setName("stateName");
			p1.setValue(stateName);
			p1.setType(String.class);
			request.addProperty(p1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
			Object response;
			try {
				androidHttpTransport
						.call("http://service.com/getAffilatedZoneByState", envelope);
				response = envelope.getResponse();
				Log.i("myApp", response.toString());
				result = response.toString();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return result;
		}
/**
 * Sends zoneName to getAffilatedCityByZone.
 */
public String getAffilatedCityByZone(String zoneName) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getAffilatedCityByZone");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("zoneName");
		p1.setValue(zoneName);
		p1.setType(String.class);
		request.addProperty(p1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getAffilatedCityByZone", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	/**
	 * Sends zoneName to getCityByZoneId.
	 */
	public String getCityByZoneId(String zoneName) {
			String result = "";

			SoapObject request = new SoapObject(NAMESPACE, "getCityByZoneId");
			PropertyInfo p1 = new PropertyInfo();
			p1.setName("zoneName");
			p1.setValue(zoneName);
			p1.setType(String.class);
			request.addProperty(p1);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
			Object response;
			try {
				androidHttpTransport
						.call("http://service.com/getCityByZoneId", envelope);
				response = envelope.getResponse();
				Log.i("myApp", response.toString());
				result = response.toString();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return result;
		}
/**
 * Sends grievenceId as a string to getGrivienceById.
 */
public String getGrivienceById(String grievenceId) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGrivienceById");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("grievenceId");
		p1.setValue(grievenceId);
		p1.setType(String.class);
		request.addProperty(p1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGrivienceById", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
/**
 * Sends status then date to getGrivienceByDateAndState.
 */
public String getGrivienceByDateAndState(String status , String date) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGrivienceByDateAndState");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("status");
		p1.setValue(status);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("date");
		p11.setValue(date);
		p11.setType(String.class);
		request.addProperty(p11);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGrivienceByDateAndState", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
	
/**
 * Sends grievenceNum to trackGrivienceByNumber.
 */
public String trackGrivienceByNumber(String grievenceNum) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "trackGrivienceByNumber");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("grievenceNum");
		p1.setValue(grievenceNum);
		p1.setType(String.class);
		request.addProperty(p1);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/trackGrivienceByNumber", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

/**
 * Sends grievenceId, status and reason, in that order, to saveAdminGrievence and returns the
 * reply's string form.
 */
public String saveAdminGrievence(String grievenceId , String status ,String reason) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "saveAdminGrievence");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("grievenceId");
		p1.setValue(grievenceId);
		p1.setType(String.class);
		request.addProperty(p1);

		PropertyInfo p11 = new PropertyInfo();
		p11.setName("status");
		p11.setValue(status);
		p11.setType(String.class);
		request.addProperty(p11);
		
		PropertyInfo p12 = new PropertyInfo();
		p12.setName("reason");
		p12.setValue(reason);
		p12.setType(String.class);
		request.addProperty(p12);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/saveAdminGrievence", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}


/**
 * Overload of saveSuggestionComplaints. It uses the same operation and SOAPAction as the
 * four-argument form but sends only memberId and content; Java chooses between the two by argument
 * count.
 */
public String saveSuggestionComplaints(String memberId,String content) {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "saveSuggestionComplaints");
	PropertyInfo p1 = new PropertyInfo();
	p1.setName("memberId");
	p1.setValue(memberId);
	p1.setType(String.class);
	request.addProperty(p1);

	PropertyInfo p11 = new PropertyInfo();
	p11.setName("content");
	p11.setValue(content);
	p11.setType(String.class);
	request.addProperty(p11);
	
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/saveSuggestionComplaints", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}




/**
 * Overload of saveGrievence that takes member_id, grievenceType, grievanceUploadFile and any
 * number of uploadDocs strings. The array must not be null: the loop runs before the try, so a
 * null array throws NullPointerException to the caller. An empty array adds no uploadDocs
 * elements.
 */
public String saveGrievence(String member_id, String grievenceType,String grievanceUploadFile,String[] uploadDocs) {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "saveGrievence");
	PropertyInfo p1 = new PropertyInfo();
	p1.setName("member_id");
	p1.setValue(member_id);
	p1.setType(String.class);
	request.addProperty(p1);

	PropertyInfo p11 = new PropertyInfo();
	p11.setName("grievenceType");
	p11.setValue(grievenceType);
	p11.setType(String.class);
	request.addProperty(p11);
	
	PropertyInfo p12 = new PropertyInfo();
	p12.setName("grievanceUploadFile");
	p12.setValue(grievanceUploadFile);
	p12.setType(String.class);
	request.addProperty(p12);
	
	// each document is sent as a repeated "uploadDocs" property
	for (String uploadDoc : uploadDocs) {
		// A new PropertyInfo per document keeps each entry separate. For two documents, the body
		// ends with two uploadDocs elements in array order.
		PropertyInfo p13 = new PropertyInfo();
		p13.setName("uploadDocs");
		p13.setValue(uploadDoc);
		p13.setType(String.class);
		request.addProperty(p13);
	}
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	// Registers the Base64 marshaller on this envelope only, so byte[] values can be written as
	// base64Binary. It is registered before the envelope is serialized during the call below.
	new MarshalBase64().register(envelope);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/saveGrievence", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}

	/**
	 * Single-parameter overload of getGrivienceDetails that sends email. It uses the same
	 * operation and SOAPAction as the fromDate/toDate form.
	 */
	public String getGrivienceDetails(String email) {
		String result = "";

		SoapObject request = new SoapObject(NAMESPACE, "getGrivienceDetails");
		PropertyInfo p1 = new PropertyInfo();
		p1.setName("email");
		p1.setValue(email);
		p1.setType(String.class);
		request.addProperty(p1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
		Object response;
		try {
			androidHttpTransport
					.call("http://service.com/getGrivienceDetails", envelope);
			response = envelope.getResponse();
			Log.i("myApp", response.toString());
			result = response.toString();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	
/**
 * Sends a single date string to getReport.
 */
public String getReport(String date) {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "getReport");
	PropertyInfo p1 = new PropertyInfo();
	p1.setName("date");
	p1.setValue(date);
	p1.setType(String.class);
	request.addProperty(p1);

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/getReport", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}

/**
 * Sends 32 string parameters to saveMembershipDetails, in the exact order of the signature from
 * showroom through photo. Because every argument is a String, swapping two at a call site compiles
 * and sends values under the wrong names.
 */
public String saveMembershipDetails(String showroom, String dealerName,String dealerSurName,String dealerPic,String showroomAddress,String state,String zone, String city,String pinNo,String mobNo,String email,String tinNo,String monthOfCommencement,String noOfShowRoom, String firm,String partnet1,String partnet2, String partnet3,String partnet4,String partnet5, String natureOfBussiness,String brand,String productDealing, String shopOfEmployee,String noOfPromoter,String totalEmp, String yearlyTurnover,String retailerDob,String retailerAnniversary, String enclosedId,String idNum,String photo) {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "saveMembershipDetails");
	PropertyInfo p1 = new PropertyInfo();
	p1.setName("showroom");
	p1.setValue(showroom);
	p1.setType(String.class);
	request.addProperty(p1);

	PropertyInfo p11 = new PropertyInfo();
	p11.setName("dealerName");
	p11.setValue(dealerName);
	p11.setType(String.class);
	request.addProperty(p11);
	
	PropertyInfo p12 = new PropertyInfo();
	p12.setName("dealerSurName");
	p12.setValue(dealerSurName);
	p12.setType(String.class);
	request.addProperty(p12);
	
	PropertyInfo p13 = new PropertyInfo();
	// dealerPic, like photo at the end, is a plain String property, so any image data must already
	// be text when passed in.
	p13.setName("dealerPic");
	p13.setValue(dealerPic);
	p13.setType(String.class);
	request.addProperty(p13);
	
	PropertyInfo p14 = new PropertyInfo();
	p14.setName("showroomAddress");
	p14.setValue(showroomAddress);
	p14.setType(String.class);
	request.addProperty(p14);

	PropertyInfo p15 = new PropertyInfo();
	p15.setName("state");
	p15.setValue(state);
	p15.setType(String.class);
	request.addProperty(p15);
	
	PropertyInfo p16 = new PropertyInfo();
	p16.setName("zone");
	p16.setValue(zone);
	p16.setType(String.class);
	request.addProperty(p16);

	PropertyInfo p17 = new PropertyInfo();
	p17.setName("city");
	p17.setValue(city);
	p17.setType(String.class);
	request.addProperty(p17);
	
	PropertyInfo p18 = new PropertyInfo();
	p18.setName("pinNo");
	p18.setValue(pinNo);
	p18.setType(String.class);
	request.addProperty(p18);
	
	PropertyInfo p19 = new PropertyInfo();
	p19.setName("mobNo");
	p19.setValue(mobNo);
	p19.setType(String.class);
	request.addProperty(p19);

	PropertyInfo p110 = new PropertyInfo();
	p110.setName("email");
	p110.setValue(email);
	p110.setType(String.class);
	request.addProperty(p110);
	
	PropertyInfo p111 = new PropertyInfo();
	p111.setName("tinNo");
	p111.setValue(tinNo);
	p111.setType(String.class);
	request.addProperty(p111);
	
	PropertyInfo p112 = new PropertyInfo();
	p112.setName("monthOfCommencement");
	p112.setValue(monthOfCommencement);
	p112.setType(String.class);
	request.addProperty(p112);

	PropertyInfo p113 = new PropertyInfo();
	p113.setName("noOfShowRoom");
	p113.setValue(noOfShowRoom);
	p113.setType(String.class);
	request.addProperty(p113);
	
	PropertyInfo p114 = new PropertyInfo();
	p114.setName("firm");
	p114.setValue(firm);
	p114.setType(String.class);
	request.addProperty(p114);
	
	PropertyInfo p115 = new PropertyInfo();
	p115.setName("partnet1");
	p115.setValue(partnet1);
	p115.setType(String.class);
	request.addProperty(p115);
	
	PropertyInfo p116 = new PropertyInfo();
	p116.setName("partnet2");
	p116.setValue(partnet2);
	p116.setType(String.class);
	request.addProperty(p116);

	PropertyInfo p117 = new PropertyInfo();
	p117.setName("partnet3");
	p117.setValue(partnet3);
	p117.setType(String.class);
	request.addProperty(p117);
	
	PropertyInfo p118 = new PropertyInfo();
	p118.setName("partnet4");
	p118.setValue(partnet4);
	p118.setType(String.class);
	request.addProperty(p118);
	
	PropertyInfo p119 = new PropertyInfo();
	p119.setName("partnet5");
	p119.setValue(partnet5);
	p119.setType(String.class);
	request.addProperty(p119);

	PropertyInfo p120 = new PropertyInfo();
	p120.setName("natureOfBussiness");
	p120.setValue(natureOfBussiness);
	p120.setType(String.class);
	request.addProperty(p120);
	
	PropertyInfo p121 = new PropertyInfo();
	p121.setName("brand");
	p121.setValue(brand);
	p121.setType(String.class);
	request.addProperty(p121);

	PropertyInfo p122 = new PropertyInfo();
	p122.setName("productDealing");
	p122.setValue(productDealing);
	p122.setType(String.class);
	request.addProperty(p122);

	PropertyInfo p123 = new PropertyInfo();
	p123.setName("shopOfEmployee");
	p123.setValue(shopOfEmployee);
	p123.setType(String.class);
	request.addProperty(p123);

	PropertyInfo p124 = new PropertyInfo();
	p124.setName("noOfPromoter");
	p124.setValue(noOfPromoter);
	p124.setType(String.class);
	request.addProperty(p124);

	PropertyInfo p125 = new PropertyInfo();
	p125.setName("totalEmp");
	p125.setValue(totalEmp);
	p125.setType(String.class);
	request.addProperty(p125);

	PropertyInfo p126 = new PropertyInfo();
	p126.setName("yearlyTurnover");
	p126.setValue(yearlyTurnover);
	p126.setType(String.class);
	request.addProperty(p126);

	PropertyInfo p127 = new PropertyInfo();
	p127.setName("retailerDob");
	p127.setValue(retailerDob);
	p127.setType(String.class);
	request.addProperty(p127);

	PropertyInfo p128 = new PropertyInfo();
	p128.setName("retailerAnniversary");
	p128.setValue(retailerAnniversary);
	p128.setType(String.class);
	request.addProperty(p128);

	PropertyInfo p129 = new PropertyInfo();
	p129.setName("enclosedId");
	p129.setValue(enclosedId);
	p129.setType(String.class);
	request.addProperty(p129);

	PropertyInfo p130 = new PropertyInfo();
	p130.setName("idNum");
	p130.setValue(idNum);
	p130.setType(String.class);
	request.addProperty(p130);

	PropertyInfo p131 = new PropertyInfo();
	p131.setName("photo");
	p131.setValue(photo);
	p131.setType(String.class);
	request.addProperty(p131);



	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/saveMembershipDetails", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}

/**
 * Sends emailId, mobNo, mobType, password and newPassword, in that order, to changePassword. Both
 * passwords travel as ordinary string parameters in the request body.
 */
public String changePassword(String emailId, String mobNo,String mobType,String password,String newPassword) {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "changePassword");
	PropertyInfo p1 = new PropertyInfo();
	p1.setName("emailId");
	p1.setValue(emailId);
	p1.setType(String.class);
	request.addProperty(p1);

	PropertyInfo p11 = new PropertyInfo();
	p11.setName("mobNo");
	p11.setValue(mobNo);
	p11.setType(String.class);
	request.addProperty(p11);
	
	PropertyInfo p12 = new PropertyInfo();
	p12.setName("mobType");
	p12.setValue(mobType);
	p12.setType(String.class);
	request.addProperty(p12);
			
	PropertyInfo p13 = new PropertyInfo();
	p13.setName("password");
	p13.setValue(password);
	p13.setType(String.class);
	request.addProperty(p13);
	
	PropertyInfo p14 = new PropertyInfo();
	p14.setName("newPassword");
	p14.setValue(newPassword);
	p14.setType(String.class);
	request.addProperty(p14);

	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/changePassword", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}

/**
 * Integer-typed caldenixFlag parameter for getCaldenixTeamDetails; a null flag is added as a null
 * value.
 */
public String getCaldenixTeamDetails(Integer caldenixFlag) {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "getCaldenixTeamDetails");
	PropertyInfo p1 = new PropertyInfo();
	p1.setName("caldenixFlag");
	p1.setValue(caldenixFlag);
	p1.setType(Integer.class);
	request.addProperty(p1);
				
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/getCaldenixTeamDetails", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}
/**
 * Requests getFounderMemeberList with no parameters.
 */
public String getFounderMemeberList() {
	String result = "";

	SoapObject request = new SoapObject(NAMESPACE, "getFounderMemeberList");

	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.setOutputSoapObject(request);
	
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
	Object response;
	try {
		androidHttpTransport
				.call("http://service.com/getFounderMemeberList", envelope);
		response = envelope.getResponse();
		Log.i("myApp", response.toString());
		result = response.toString();
	} catch (Exception exception) {
		exception.printStackTrace();
	}
	return result;
}
/**
 * Repeats getTexttoImage: it uses the same convertStringToImageByteArray operation, imageString
 * parameter, logging and timeout. A change to one of the two methods is not applied to the other.
 */
public String getMemberShipDetail(String imageString){
    String result = "";

    SoapObject request = new SoapObject(NAMESPACE, "convertStringToImageByteArray");
    Log.d("imageString", imageString);
    PropertyInfo p1 = new PropertyInfo();
    p1.setName("imageString");
    p1.setValue(imageString);
    p1.setType(String.class);
    request.addProperty(p1);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    envelope.setOutputSoapObject(request);
    System.out.println("request"+request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 300000);
    Object response;
    try {
        androidHttpTransport.call(NAMESPACE + "/convertStringToImageByteArray", envelope);
        response = envelope.getResponse();
        Log.i("myApp", response.toString());
        result = response.toString();

    } catch (Exception exception) {
        exception.printStackTrace();
    }

    return result;
}
}
