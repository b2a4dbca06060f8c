/*
 * Severity levels; the ordinal (INFORMATION 1, WARNING 2, FATAL_ERROR 4) is the value stored in
 * each log record.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

public enum LogLevel
{
    DEBUG,
    INFORMATION,
    WARNING,
    ERROR,
    FATAL_ERROR;
}
