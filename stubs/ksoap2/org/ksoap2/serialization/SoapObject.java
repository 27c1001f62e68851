/*
 * Stand-in for org.ksoap2.serialization.SoapObject (not the real ksoap2 library):
 * a named element in a namespace with an ordered list of properties. It is the request
 * (method name + parameters) and, after a call, the response element with its children.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	/**
	 * Leaves the type null, where ksoap2 sets it from the value's class.
	 */
	public SoapObject addProperty(String name, Object value) {
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName(name);
		propertyInfo.setValue(value);
		return addProperty(propertyInfo);
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name + "{");
		for (PropertyInfo propertyInfo : properties) {
			buf.append(propertyInfo.getName()).append("=").append(propertyInfo.getValue()).append("; ");
		}
		return buf.append("}").toString();
	}
}
