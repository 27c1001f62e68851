/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (not the real ksoap2 library):
 * takes the request SoapObject and gives back the first value of the response element.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Base64;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	boolean base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the response element's first child (null when it is empty or nil). */
	public Object getResponse() throws IOException {
		SoapObject response = (SoapObject) bodyIn;
		if (response == null || response.getPropertyCount() == 0) {
			return null;
		}
		return response.getProperty(0);
	}

	@Override
	protected String valueText(Object value) throws IOException {
		if (value instanceof byte[]) {
			if (!base64) {
				throw new IOException("Cannot serialize: byte[] without MarshalBase64");
			}
			return Base64.getEncoder().encodeToString((byte[]) value);
		}
		return value.toString();
	}
}
