/*
 * Two-way result that tells a successful response from an empty one.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

public enum ResponseStatus {
    SUCCESS, 
    EMPTY
}
