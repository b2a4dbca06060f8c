/*
 * Checks whether the companion app or its service package is installed by scanning the package
 * manager's list of installed applications for an exact package-name match.
 */
package com.zennolor.asc.cse.lch.dppclient;

import java.util.List;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DppClientFunction {

	public static boolean isInstalledDrivePassApp(PackageManager packageManager) {
		boolean m_is_install = false;
		// The whole list is walked with no early exit; the result is true if any entry matches and
		// false for an empty list.
		List<ApplicationInfo> ainfo = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for(ApplicationInfo info : ainfo) {
			if(DppClientConstants.DRIVE_PASS_PACKAGE.equals(info.packageName))
				m_is_install = true;
		}
		return m_is_install;
	}
	
	public static boolean isInstalledServiceApp(PackageManager packageManager) {
		boolean m_is_install = false;
		List<ApplicationInfo> ainfo = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		for(ApplicationInfo info : ainfo) {
			if(DppClientConstants.SERVICE_PACKAGE_NAME.equals(info.packageName))
				m_is_install = true;
		}
		return m_is_install;
	}

}
