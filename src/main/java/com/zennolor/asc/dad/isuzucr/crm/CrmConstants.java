/*
 * Declares an empty final class with no members and no constants.
 */
package com.zennolor.asc.dad.isuzucr.crm;

public final class CrmConstants {
}
