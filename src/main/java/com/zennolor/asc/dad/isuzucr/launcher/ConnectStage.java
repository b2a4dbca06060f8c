/*
 * Declares six connection stage constants in a fixed order, with no data or behavior.
 */
package com.zennolor.asc.dad.isuzucr.launcher;

enum ConnectStage {
    BT_ON, 
    BT_CONNECT, 
    SPP_ERROR, 
    CONNECTED_VIDEO_STOP, 
    CONNECTED_AUDIOT_OUTPUT, 
    CONNECTED;
}
