/*
 * Fixed table of English button and menu labels, looked up by key.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import java.util.HashMap;

public final class CrmStrings {

    private static HashMap<String, String> LABELS;

    static {
        // This block must stay above the one that fills the map, because static initializers run
        // in textual order and the second block would otherwise hit a null map.
        LABELS = new HashMap<String, String>();
    }

    /**
     * Never returns null: a null or unknown key gives an empty string, while getLabel("crm_back")
     * gives "Back".
     */
    public static String getLabel(final String key) {
        String label = "";
        if (key != null) {
            label = LABELS.get(key);
            if (label == null) {
                label = "";
            }
        }
        return label;
    }

    static {
        // Keys are plain strings, so a mistyped key silently yields an empty label.
        LABELS.put("crm_lncconfirm_ok", "OK");
        LABELS.put("crm_lncconfirm_edit", "Edit");
        LABELS.put("crm_ons002_ok", "OK");
        LABELS.put("crm_ons003_ok", "YES");
        LABELS.put("crm_ons003_no", "NO");
        LABELS.put("crm010_cancel", "Cancel");
        LABELS.put("crm030_edit", "Edit");
        LABELS.put("crm030_delete", "Delete");
        LABELS.put("crm031_enter", "Enter");
        LABELS.put("crm040operationguide", "Operation Manual");
        LABELS.put("crm040support", "Support");
        LABELS.put("crm040usernamedit", "User Name Edit");
        LABELS.put("crm_diagnosis_data_upload", "DOWNLOAD");
        LABELS.put("crm_driving_analysis_report", "HISTORY");
        LABELS.put("crm_name_edit_delete", "EDIT");
        LABELS.put("crm_back", "Back");
        LABELS.put("crm_ok", "OK");

        LABELS.put("txt_transition_graph", "TRANSITION GRAPH");
        LABELS.put("web_support_size", "SUPPORT WEBSITE");
    }

}
