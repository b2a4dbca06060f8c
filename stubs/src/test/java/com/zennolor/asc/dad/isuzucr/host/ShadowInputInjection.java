package com.zennolor.asc.dad.isuzucr.host;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stand-in for the device's input injection (InputManagerGlobal.injectInputEvent, which
 * Instrumentation.sendPointerSync calls), which under Robolectric reaches no window: the event
 * goes to the main thread and there to the window in front under its point (ShadowUiAutomation),
 * as the device's input dispatcher delivers it. Runs that send head-unit touches name it:
 * {@code @Config(shadows = ShadowInputInjection.class)}.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class ShadowInputInjection extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
        return new Handler(Looper.getMainLooper()).post(() -> ShadowUiAutomation.injectInputEvent(event));
    }
}
