/*
 * Lets an item supply the string used to order it.
 */
package com.calvera.child.util;

public interface Sortable {
    String getStringToSort();
}
