/*
 * Stand-in for org.ksoap2.SoapEnvelope (not the real ksoap2 library): the SOAP 1.1 envelope.
 * write() puts bodyOut (a SoapObject) into a request document; parse() reads a reply and sets
 * bodyIn to its response element, or throws on a SOAP Fault.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a SOAP 1.1 request from bodyOut and reads a reply into bodyIn, as ksoap2's envelope does.
 * Unlike ksoap2, write takes a Writer and parse takes an InputStream, where ksoap2 uses
 * XmlSerializer and XmlPullParser. A SOAP Fault also differs: here parse throws an IOException
 * with the fault's code and string, while ksoap2 keeps it in bodyIn as a SoapFault for getResponse
 * to throw.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void write(Writer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		writer.write("<v:Envelope xmlns:i=\"" + XSI + "\" xmlns:d=\"" + XSD + "\" xmlns:c=\"" + ENC
				+ "\" xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
		writer.write("<n0:" + request.getName() + " xmlns:n0=\"" + escape(request.getNamespace()) + "\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			PropertyInfo property = request.getPropertyInfo(i);
			Object value = property.getValue();
			writer.write("<" + property.getName());
			if (value == null) {
				writer.write(" i:nil=\"true\" />");
				continue;
			}
			writer.write(" i:type=\"" + typeName(property) + "\">");
			writer.write(escape(valueText(value)));
			writer.write("</" + property.getName() + ">");
		}
		writer.write("</n0:" + request.getName() + "></v:Body></v:Envelope>");
		writer.flush();
	}

	/** The text a value is written as. */
	protected String valueText(Object value) throws IOException {
		return value.toString();
	}

	private static String typeName(PropertyInfo property) {
		Object type = property.getType() != null ? property.getType() : property.getValue().getClass();
		if (type == Integer.class) {
			return "d:int";
		}
		if (type == byte[].class) {
			return "c:base64";
		}
		return "d:string";
	}

	/** XML text escaping, also used by the service stand-in for its replies. */
	public static String escape(String text) {
		StringBuilder buf = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '&':
				buf.append("&amp;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '\r':
				buf.append("&#13;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}

	public void parse(InputStream in) throws IOException {
		bodyIn = null;
		Element envelope;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			envelope = builder.parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
		}
		Element body = child(envelope, "Body");
		Element response = body == null ? null : child(body, null);
		if (response == null) {
			throw new IOException("SOAP reply without a body element");
		}
		if ("Fault".equals(response.getLocalName())) {
			Element code = child(response, "faultcode");
			Element string = child(response, "faultstring");
			throw new IOException("SOAP Fault: " + (code == null ? "" : code.getTextContent()) + ": "
					+ (string == null ? "" : string.getTextContent()));
		}
		SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
		for (Node node = response.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element element = (Element) node;
				boolean nil = "true".equals(element.getAttributeNS(XSI, "nil"));
				result.addProperty(element.getLocalName(), nil ? null : element.getTextContent());
			}
		}
		bodyIn = result;
	}

	/** The first child element with this local name, or the first child element at all when name is null. */
	private static Element child(Element parent, String name) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		return null;
	}
}
