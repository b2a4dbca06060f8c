/*
 * Request outcomes; the ordinal, 0 for Failure and 1 for Success, is logged as the a= value.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

public enum ResultCode
{
    Failure, 
    Success;
}
