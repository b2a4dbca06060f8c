/*
 * Holds the outcome of one API request and reads values out of its XML body on demand. The
 * constructor stores the HTTP status, result code and body, and it parses only when the result is
 * SUCCESS. In that case it puts the root-level status value into statusCode and, for a nonzero or
 * unreadable status, the err_param text into errorMessage. getCsId and getRecords each build a
 * fresh pull parser over the same body, so they can be called in any order and more than once.
 * getRecords keeps its section flags in instance fields. The two text helpers format statusCode
 * and httpStatus for display and use NA for unset values.
 */
package com.zennolor.asc.dad.isuzucr.crm.api;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zennolor.asc.dad.isuzucr.crm.model.DrivingRecord;

/**
 * The response object which encapsulates API response.
 * This contains HTTP status, Cloud status and the response body, from which {@link DrivingRecord}s can be parsed.
 */
public class ApiResponse {
    /** Tag for logging purpose. */
    private static final String TAG = ApiResponse.class.getSimpleName();
    /** Response body. */
    public String body = "";
    /** Result code. */
    public ResultCode result = ResultCode.UNKNOWN;
    /** API status code. */
    public int statusCode = -1;
    /** Error message in case failure. */
    public String errorMessage = "";
    /** HTTP status code. */
    public int httpStatus = -1;

    // Booleans to determine when a certain tag is starting in parsing.
    private boolean inData = false;
    private boolean inRecord = false;
    private boolean inDatetime = false;
    private boolean inMileage = false;
    private boolean inScore = false;

    /** Constructor. */
    public ApiResponse(int httpStatus, ResultCode result, String body){
        this.httpStatus = httpStatus;
        this.result = result;
        this.body = body;
        // For any other result the body is not parsed, so statusCode stays -1 and errorMessage
        // stays "".
        if(result == ResultCode.SUCCESS){
            // Find <status> tag and take its value.
            XmlPullParser parser = null;
            String status = null;
            try {
                parser = createParser();
                status = findText(parser, "status");
            } catch (XmlPullParserException | IOException e) {
            }
            // If the status element is missing, findText returns null and parseInt(null) throws
            // NumberFormatException, so statusCode stays -1; non-numeric text gives the same -1.
            int status2 = -1;
            try {
                status2 = Integer.parseInt(status);
            } catch(NumberFormatException e){
            }

            statusCode = status2;
            // Any value other than 0 takes the error branch, including -1. For example, a status
            // of -10001 sets statusCode to -10001 and then looks for err_param.
            if(status2 != 0){
                // Find <err_param> tag and take its value.
                String errorMessage = "xml parse error";
                try {
                    // The same parser is reused, so the search resumes after the status element;
                    // an err_param placed before status is not found, and null is stored. The "xml
                    // parse error" default survives only when the parser throws.
                    errorMessage = findText(parser, "err_param");
                } catch (XmlPullParserException | IOException e) {
                }
                this.errorMessage = errorMessage;
            }
        }
    }



    /** Finds the first tag by {@code name} and returns its text. */
    private static String findText(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // Scans forward from the parser's current position, so repeated calls on one parser can
        // find only later elements, never earlier ones.
        while(true) {
            int event = parser.next();

            if (event == XmlPullParser.END_DOCUMENT) {
                // Didn't find target text
                return null;
            }
            else if(event == XmlPullParser.START_TAG &&
                    parser.getDepth() == 2 && parser.getName().equals(name) &&
                    parser.next() == XmlPullParser.TEXT){
                // Reached only when a depth-2 element named name is followed directly by text;
                // depth 2 means a direct child of the root, as status in
                // <res><status>0</status></res>. An empty element such as <status/> gives END_TAG
                // to the extra next() call, so it is skipped and the scan goes on.
                return parser.getText();
            }
         }
    }

    /** Creates a new {@link org.xmlpull.v1.XmlPullParser} from {@link #body}. */
    private XmlPullParser createParser() throws XmlPullParserException {
        // Each call makes a new parser over the stored body, so every caller starts reading from
        // the beginning of the document.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(body));
        return parser;
    }

    /** Returns {@code true} if processing is successful. */
    public final boolean isSuccess(){
       return result == ResultCode.SUCCESS;
    }

    /** Returns the {@code cs_id} value of the body. */
    public final String getCsId() {
        // Gives "" when the request failed or the parser throws, and null when the body parses but
        // has no depth-2 cs_id element with text.
        String value = "";
        if(isSuccess()){
            XmlPullParser parser;
            try {
                parser = createParser();
                value = findText(parser, "cs_id");
            } catch (XmlPullParserException | IOException e) {
            }
        }
        return value;
    }

    /** Parses the driving records of the body.
     * @return The records, or {@code null} if parsing failed or the request wasn't successful. */
    public final ArrayList<DrivingRecord> getRecords(){
        // Stays null when the request was not successful.
        ArrayList<DrivingRecord> records = null;
        if(isSuccess()){
            try {
                XmlPullParser parser = createParser();
                records = new ArrayList<>();
                DrivingRecord record = null;
                while(true){
                    int event = parser.next();

                    if (event == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    String name = "";
                    switch (event){
                        case XmlPullParser.START_TAG:
                            // Booleans are used to tell when a tag is starting.
                            name = parser.getName();
                            // Section flags are set here and cleared by the matching end tag
                            // below; leaf values are read only while both data and record are
                            // open.
                            if ("data".equals(name)){
                                inData = true;
                            } else if("record".equals(name)){
                                record = new DrivingRecord();
                                inRecord = true;
                            } else if("datetime".equals(name)){
                                inDatetime = true;
                            } else if("mileage".equals(name)){
                                inMileage = true;
                            } else if("score".equals(name)){
                                inScore = true;
                            }

                            if (!(inData && inRecord)) {
                                break;
                            }
                            // The open section decides which child names are read: current and
                            // last under datetime, accu and report under mileage, the score fields
                            // under score, and drm_file only when none of the three is open.
                            // nextText() also consumes each leaf's end tag, so those end tags
                            // never reach the END_TAG case.
                            if (inDatetime) {
                                if ("current".equals(name)) {
                                    record.currentTime = parser.nextText();
                                } else if ("last".equals(name)) {
                                    record.lastTime = parser.nextText();
                                }
                            } else if(inMileage) {
                                    if ("accu".equals(name)) {
                                        // Integer leaves must hold plain integers; text such as
                                        // 12.5 throws NumberFormatException, which discards the
                                        // whole list.
                                        record.accumulateMileage = Integer.parseInt(parser.nextText());
                                    }
                                    else if ("report".equals(name)) {
                                        record.reportMileage = Integer.parseInt(parser.nextText());
                                    }
                            } else if(inScore){
                                if("overall".equals(name)){
                                    record.overallScore = Integer.parseInt(parser.nextText());
                                }
                                else if("status".equals(name)){
                                    record.status = Integer.parseInt(parser.nextText());
                                }
                                else if("ave_speed".equals(name)){
                                    record.averageSpeed = Integer.parseInt(parser.nextText());
                                }
                                else if("ave_fe".equals(name)){
                                    // ave_fe is the only leaf read as a float, so a value such as
                                    // 12.5 is accepted here.
                                    record.averageFuelEconomy = Float.parseFloat(parser.nextText());
                                }
                                else if("speed".equals(name)){
                                    record.speed = Integer.parseInt(parser.nextText());
                                }
                                else if("braking".equals(name)){
                                    record.braking = Integer.parseInt(parser.nextText());
                                }
                                else if("idling".equals(name)){
                                    record.idling = Integer.parseInt(parser.nextText());
                                }
                                else if("engine_speed".equals(name)){
                                    record.engineSpeed = Integer.parseInt(parser.nextText());
                                }
                                else if("accelerator".equals(name)){
                                    record.accelerator = Integer.parseInt(parser.nextText());
                                }

                            } else if("drm_file".equals(name)){
                                record.drmFile = parser.nextText();
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            // Set "is tag starting" to false.
                            name = parser.getName();
                            if("data".equals(name)){
                                inData = false;
                            }
                            else if("record".equals(name)){
                                inRecord = false;
                                // A record is added when its end tag arrives, even if it lay
                                // outside data and so has no fields set. For example,
                                // <data><record><mileage><accu>120</accu></mileage></record></data>
                                // yields one record with accumulateMileage 120.
                                records.add(record);
                            } else if("datetime".equals(name)){
                                inDatetime = false;
                            } else if("mileage".equals(name)){
                                inMileage = false;
                            } else if("score".equals(name)){
                                inScore = false;
                            }
                            break;
                    }

                }
            } catch (NumberFormatException | XmlPullParserException | IOException e) {
                // Records read before the error are dropped, and the caller gets null, the same as
                // for a failed request.
                records = null;
            }
        }
        return records;
    }

    /** Returns parsed-friendly HTTP status code. */
    final String getHttpStatusText(){
        // -1 is the unset value and shows as NA.
        return httpStatus != -1 ? String.valueOf(httpStatus) : "NA";
    }

    /** Returns parsed-friendly status code. */
    final String getStatusCodeText(){
        // A status is shown only for an HTTP 200 response with a parsed status; for example,
        // httpStatus 500 with statusCode 0 gives NA.
        return statusCode != -1 && 200 == httpStatus ? String.valueOf(statusCode) : "NA";
    }

    /** Returns human-friendly instance of this class. */
    @Override
    public String toString() {
        return "httpStatus = " + httpStatus
                + " resultCode = " + result
                + " statusCode =  " + statusCode
                + " content = " + body;
    }
}
