/*
 * Receives a ResultCode and the loaded value, which may be null.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.util;

public interface ResultCallback<T> {

    void onResult(ResultCode result, T t);
}
