/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvatia.utils;

public class TestClass {
}
