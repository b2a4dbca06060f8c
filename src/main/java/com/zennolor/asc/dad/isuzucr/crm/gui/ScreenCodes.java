/*
 * Turns Android resource ids into fixed code strings: layout ids become screen codes such as
 * CRM020, and message string ids become dialog codes such as CRM_ONS003-005. Both methods are
 * static switches that have no state and do no lookup beyond the case labels. An id that matches
 * no case does not throw; it returns an error marker with the numeric id appended, so callers
 * always get a non-null string.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui;

import android.annotation.SuppressLint;

import com.zennolor.asc.dad.isuzucr.R;

@SuppressLint("SimpleDateFormat")
public final class ScreenCodes 
{

    public static String screenCode(int layoutResId) {
        // The empty initial value is never returned, because every path through the switch, the
        // default included, assigns code.
        String code = "";
        switch (layoutResId) {
            // The standard menu layout and the other-country menu layout fall through to the same
            // case, so both report CRM001.
            case R.layout.crm_frgmcrm001crmmenu:
            case R.layout.crm_frgmcrm001crmmenu_othercountry:
                code = "CRM001";
                break;
            case R.layout.crm_frgmcrm002register_username:
                code = "CRM002";
                break;
            case R.layout.crm_frgmcrm003name_confirm:
                code = "CRM003";
                break;
            case R.layout.crm_frgmcrm010diagnosis_data_upload:
                code = "CRM010";
                break;
            case R.layout.crm_frgmcrm020history:
                code = "CRM020";
                break;
            case R.layout.crm_frgmcrm021report:
                code = "CRM021";
                break;
            case R.layout.crm_frgmcrm022transitiongraph:
                code = "CRM022";
                break;
            case R.layout.crm_frgmcrm030vin_list:
                code = "CRM030";
                break;
            case R.layout.crm_frgmcrm031vinedit:
                code = "CRM031";
                break;
            case R.layout.crm_frgmcrm040information:
                code = "CRM040";
                break;
            case R.layout.crm_frgmcrm041operation_manual:
                code = "CRM041";
                break;
            case R.layout.crm_frgmcrm042support:
                code = "CRM042";
                break;
            case R.layout.crm_frgmcrm043usernamedit:
                code = "CRM043";
                break;

            case R.layout.crm_frgmcrm044regular_operation:
                code = "CRM044";
                break;
            case R.layout.crm_frgmcrm045_select_image:
                code = "CRM045";
                break;

            // This string id is passed to showScreen by DeleteToRegisterAction as if it were a
            // screen id, and it maps to the same code as the VIN list layout. Java rejects
            // duplicate case labels, so this id must differ from every layout id above.
            case R.string.crm_delete_to_register_screen:
                code = "CRM030";
                break;
            // An id that is not listed is appended in decimal; for example, 0 gives
            // "ERROR_SCREEN_NOT_DECLARE:0".
            default:
                code = "ERROR_SCREEN_NOT_DECLARE:" + layoutResId;
        }
        return code;
    }
    
    /**
     * Maps a dialog message string id to its code. The code is built as CRM_ONS, then the group
     * number, a hyphen and the item number, taken from the resource name.
     */
    public static String dialogCode(int messageResId) {
    	String code = "";
        switch (messageResId) {
            case R.string.crm_ons001_001:
                code = "CRM_ONS001-001";
                break;
            case R.string.crm_ons001_002:
                code = "CRM_ONS001-002";
                break;
            case R.string.crm_ons002_001:
                code = "CRM_ONS002-001";
                break;
            case R.string.crm_ons002_002:
                code = "CRM_ONS002-002";
                break;
            case R.string.crm_ons002_004:
            	code = "CRM_ONS002-004";
            	break;
            case R.string.crm_ons002_005:
            	code = "CRM_ONS002-005";
            	break;
            case R.string.crm_ons002_006:
            	code = "CRM_ONS002-006";
            	break;
            case R.string.crm_ons002_007:
            	code = "CRM_ONS002-007";
            	break;
            case R.string.crm_ons002_008:
            	code = "CRM_ONS002-008";
            	break;
            case R.string.crm_ons002_009:
            	code = "CRM_ONS002-009";
            	break;
            case R.string.crm_ons002_010:
            	code = "CRM_ONS002-010";
            	break;
            case R.string.crm_ons002_011:
            	code = "CRM_ONS002-011";
            	break;
            case R.string.crm_ons002_012:
            	code = "CRM_ONS002-012";
            	break;
            case R.string.crm_ons002_013:
            	code = "CRM_ONS002-013";
            	break;
            case R.string.crm_ons003_001:
            	code = "CRM_ONS003-001";
            	break;
            case R.string.crm_ons003_002:
            	code = "CRM_ONS003-002";
            	break;
            case R.string.crm_ons003_003:
            	code = "CRM_ONS003-003";
            	break;
            case R.string.crm_ons003_004:
            	code = "CRM_ONS003-004";
            	break;
            case R.string.crm_ons003_005:
            	code = "CRM_ONS003-005";
            	break;
            case R.string.crm_ons003_006:
            	code = "CRM_ONS003-006";
            	break;
            case R.string.crm_ons003_007:
            	code = "CRM_ONS003-007";
            	break;
            case R.string.crm_ons003_008:
            	code = "CRM_ONS003-008";
            	break;
            // An unlisted message id does not throw; it yields "ERROR_DIALOG_NOT_DECLARE:"
            // followed by the id in decimal.
            default:
                code = "ERROR_DIALOG_NOT_DECLARE:" + messageResId;            
        }
        return code;
    }
}
