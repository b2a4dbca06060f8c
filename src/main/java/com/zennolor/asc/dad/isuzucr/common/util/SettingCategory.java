package com.zennolor.asc.dad.isuzucr.common.util;

/**
 * Used by logic to display each setting item.
 */
public enum SettingCategory {
    /**
     * Tag on each SettingItem that tells the setting rows apart.
     */
    VERSION_INFO,
    USER_POLICY,
    DEVICE_INFO,
    CONNECTION_GUIDE,
    OPERATION_GUIDE,
    CONNECTION_SETTING,
    LOG_SETTING,
    SWITCH_LINGUAL,
    CRM_DEBUG_SETTING,
    CHANGE_COUNTRY
}
