/*
 * Declares an empty interface with no methods or constants.
 */
package com.alvatia.interfaces;

public interface AlarmInterface {
}
