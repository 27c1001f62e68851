/*
 * Stand-in for org.ksoap2.serialization.MarshalBase64 (not the real ksoap2 library):
 * once registered, the envelope writes byte[] values as base64 text.
 */
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}
