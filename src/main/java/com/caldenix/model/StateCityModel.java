/*
 * An empty class with no fields, methods or behaviour.
 */
package com.caldenix.model;

public class StateCityModel {
}
