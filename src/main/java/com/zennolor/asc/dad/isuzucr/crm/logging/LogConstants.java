/*
 * Declares an empty final class with no fields or methods.
 */
package com.zennolor.asc.dad.isuzucr.crm.logging;

public final class LogConstants
{
}
