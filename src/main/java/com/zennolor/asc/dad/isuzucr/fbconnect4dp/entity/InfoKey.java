/*
 * Names the two kinds of info entry: version information and user name.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity;

public enum InfoKey {
	VERSION_INFO,USER_NAME;
}
