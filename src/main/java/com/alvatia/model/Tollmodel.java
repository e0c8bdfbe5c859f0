/*
 * Declares a class with no fields, constructors or methods beyond Object's.
 */
package com.alvatia.model;

public class Tollmodel {

}
