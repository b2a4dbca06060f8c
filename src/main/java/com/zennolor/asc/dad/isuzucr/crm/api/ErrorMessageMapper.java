/*
 * Maps an integer status code to a display string. Each listed code gets a fixed text that begins
 * with the code's own decimal digits and a space. Any other code goes to the default branch, which
 * builds the same prefix from the value and appends one shared text. The method is static and
 * keeps no state.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

/**
 * Error message mapper which returns appropriate error message based on the error code.
 * */
public class ErrorMessageMapper {
    /** Tag for logging purpose. */
    private static final String TAG = ErrorMessageMapper.class.getSimpleName();

    /** Returns API status message based on one of the code. */
    public static String describeCode(int code){
        // Listed codes form groups: 0 on its own, -10001 to -10012, -20001 to -20003, -30001 to
        // -30003, and -40000. Values between them, such as -10013 or -20000, are not listed and
        // reach the default.
        String msg;
        switch(code) {
            case 0:
                // Each case literal repeats its own code at the start, so changing a case label
                // also needs the same change inside its text.
                msg = "0 \u00e6\u00ad\u00a3\u00e5\u00b8\u00b8\u00e7\u00b5\u201a\u00e4\u00ba\u2020";
                break;
            case -10001:
                msg = "-10001 \u00e5\u00bf\u2026\u00e9\u00a0\u02c6\u00e3\u0192\u2018\u00e3\u0192\u00a9\u00e3\u0192\u00a1\u00e3\u0192\u00bc\u00e3\u201a\u00bf\u00e4\u00b8\ufffd\u00e8\u00b6\u00b3";
                break;
            case -10002:
                msg = "-10002 \u00e6\u2022\u00b0\u00e5\u20ac\u00a4\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10003:
                msg = "-10003 \u00e8\u2039\u00b1\u00e6\u2022\u00b0\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10004:
                msg = "-10004 \u00e6\u2014\u00a5\u00e4\u00bb\u02dc\u00e5\u00bd\u00a2\u00e5\u00bc\ufffd\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10005:
                msg = "-10005 Vxxxxx\u00e5\u00bd\u00a2\u00e5\u00bc\ufffd\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc(xxxxx\u00e3\ufffd\u00af\u00e6\u2022\u00b0\u00e5\u20ac\u00a4)";
                break;
            case -10006:
                msg = "-10006 \u00e6\u00a1\ufffd\u00e6\u2022\u00b0\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10007:
                msg =  "-10007 \u00e7\u00af\u201e\u00e5\u203a\u00b2\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10008:
                msg = "-10008 \u00e3\u201a\u00bf\u00e3\u201a\u00a4\u00e3\u0192\u00ad\u00e3\u0192\u00bc\u00e3\u201a\u00ab\u00e3\u0192\u00ab\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10009:
                msg = "-10009 \u00e7\u00ab\u00af\u00e6\u0153\u00ab\u00e8\u00ad\u02dc\u00e5\u02c6\u00a5ID\u00e7\u2122\u00bb\u00e9\u0152\u00b2\u00e6\u00b8\u02c6\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc\u00ef\u00bc\u02c6\u00e6\u2014\u00a2\u00e3\ufffd\u00ab\u00e7\u2122\u00bb\u00e9\u0152\u00b2\u00e6\u00b8\u02c6\u00e3\ufffd\u00bf\u00e3\ufffd\u00ae\u00e7\u00ab\u00af\u00e6\u0153\u00ab\u00e8\u00ad\u02dc\u00e5\u02c6\u00a5ID\u00ef\u00bc\u2030";
                break;
            case -10010:
                msg = "-10010 \u00e7\u00ab\u00af\u00e6\u0153\u00ab\u00e8\u00ad\u02dc\u00e5\u02c6\u00a5ID\u00e6\u0153\u00aa\u00e7\u2122\u00bb\u00e9\u0152\u00b2\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc\u00ef\u00bc\u02c6\u00e6\u0153\u00aa\u00e7\u2122\u00bb\u00e9\u0152\u00b2\u00e3\ufffd\u00ae\u00e7\u00ab\u00af\u00e6\u0153\u00ab\u00e8\u00ad\u02dc\u00e5\u02c6\u00a5ID\u00ef\u00bc\u2030";
                break;
            case -10011:
                msg = "-10011 \u00e7\u00ab\u00af\u00e6\u0153\u00ab\u00e8\u00ad\u02dc\u00e5\u02c6\u00a5ID\u00e5\u00bd\u00a2\u00e5\u00bc\ufffd\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -10012:
                msg = "-10012 OS\u00e6\u0192\u2026\u00e5\u00a0\u00b1\u00e5\u00bd\u00a2\u00e5\u00bc\ufffd\u00e4\u00bb\u00a5\u00e5\u00a4\u2013\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -20001:
                msg = "-20001 ISUZU Cloud\u00e3\ufffd\u00a7\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e3\ufffd\u2014\u00e3\ufffd\u0178\u00e3\u0192\u2018\u00e3\u0192\u00a9\u00e3\u0192\u00a1\u00e3\u0192\u00bc\u00e3\u201a\u00bf\u00e3\ufffd\u00ab\u00e5\u00af\u00be\u00e3\ufffd\u2122\u00e3\u201a\u2039\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc";
                break;
            case -20002:
                msg = "-20002 ISUZU Cloud\u00e3\u20ac\ufffdServ i-NET\u00e9\u2013\u201c\u00e3\ufffd\u00a7\u00e3\ufffd\u00ae\u00e9\u20ac\u0161\u00e4\u00bf\u00a1\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc\u00ef\u00bc\u02c6\u00e3\u201a\u00bf\u00e3\u201a\u00a4\u00e3\u0192\u00a0\u00e3\u201a\u00a2\u00e3\u201a\u00a6\u00e3\u0192\u02c6\u00e5\ufffd\u00ab\u00e3\u201a\u20ac\u00ef\u00bc\u2030";
                break;
            case -20003:
                msg = "-20003 Serv i-NET\u00e3\ufffd\u00a7\u00e4\u00bd\u2022\u00e3\u201a\u2030\u00e3\ufffd\u2039\u00e3\ufffd\u00ae\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc\u00e3\ufffd\u0152\u00e7\u2122\u00ba\u00e7\u201d\u0178\u00e3\ufffd\u2014\u00e3\ufffd\u0178";
                break;
            case -30001:
                msg = "-30001 \u00e3\u201a\u00b5\u00e3\u0192\u00bc\u00e3\u0192\ufffd\u00e3\u0192\u00bc\u00e3\u0192\u00a1\u00e3\u0192\u00b3\u00e3\u0192\u2020\u00e3\u0192\u0160\u00e3\u0192\u00b3\u00e3\u201a\u00b9\u00e4\u00b8\u00ad\u00ef\u00bc\u02c6ISUZU Cloud\u00ef\u00bc\u2030";
                break;
            case -30002:
                msg = "-30002 \u00e3\u201a\u00b5\u00e3\u0192\u00bc\u00e3\u0192\ufffd\u00e3\u0192\u00bc\u00e3\u0192\u00a1\u00e3\u0192\u00b3\u00e3\u0192\u2020\u00e3\u0192\u0160\u00e3\u0192\u00b3\u00e3\u201a\u00b9\u00e4\u00b8\u00ad\u00ef\u00bc\u02c6Serv i-NET\u00ef\u00bc\u2030";
                break;
            case -30003:
                msg = "-30003 \u00e3\u201a\u00b5\u00e3\u0192\u00bc\u00e3\u0192\ufffd\u00e3\u0192\u00bc\u00e3\u0192\u00a1\u00e3\u0192\u00b3\u00e3\u0192\u2020\u00e3\u0192\u0160\u00e3\u0192\u00b3\u00e3\u201a\u00b9\u00e4\u00b8\u00ad\u00ef\u00bc\u02c6MOPS\u00ef\u00bc\u2030";
                break;
            case -40000:
                msg = "-40000 ISUZU Cloud\u00e3\ufffd\u00a7\u00e4\u00bd\u2022\u00e3\u201a\u2030\u00e3\ufffd\u2039\u00e3\ufffd\u00ae\u00e3\u201a\u00a8\u00e3\u0192\u00a9\u00e3\u0192\u00bc\u00e3\ufffd\u0152\u00e7\u2122\u00ba\u00e7\u201d\u0178\u00e3\ufffd\u2014\u00e3\ufffd\u0178";
                break;
            default:
                // The default builds its prefix at run time. For example, code 5 gives "5 " and
                // -1, the unset statusCode value in ApiResponse, gives "-1 ", each followed by the
                // shared text. So every return value starts with the code in decimal.
                msg = code + " \u00e4\u00b8\ufffd\u00e6\u02dc\u017d\u00e3\ufffd\u00aa\u00e3\u201a\u00b9\u00e3\u0192\u2020\u00e3\u0192\u00bc\u00e3\u201a\u00bf\u00e3\u201a\u00b9\u00e3\u201a\u00b3\u00e3\u0192\u00bc\u00e3\u0192\u2030";
                break;
        }
        // Every branch assigns msg, so the result is never null.
        return msg;
    }
}
