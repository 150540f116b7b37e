/*
 * Declares a helper class whose body has no fields or methods.
 */
package com.miremex.neworiyanewspaper.Other;

public class CustomTabActivityHelper {
}
