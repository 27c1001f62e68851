/*
 * Stand-in for org.ksoap2.serialization.PropertyInfo (not the real ksoap2 library):
 * one named parameter of a SOAP request, with its value and declared type.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	public String name;
	public Object value;
	public Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public Object getType() {
		return type;
	}
}
