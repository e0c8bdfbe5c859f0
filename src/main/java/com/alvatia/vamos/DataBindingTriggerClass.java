package com.alvatia.vamos;

/**
 * {@link DataBindingTriggerClass} is an empty class that's close-by the project's package.
 */
public class DataBindingTriggerClass {
}
