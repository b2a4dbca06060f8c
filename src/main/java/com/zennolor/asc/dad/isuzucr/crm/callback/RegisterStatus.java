/*
 * Result categories with which a registration attempt can be reported.
 */
package com.zennolor.asc.dad.isuzucr.crm.callback;

public enum RegisterStatus {
    SUCCESS, 
    DUPLICATE, 
    EMPTY, 
    ERROR
}
