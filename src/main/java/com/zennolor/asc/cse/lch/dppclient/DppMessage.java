/*
 * Plain holder for one event's arguments on their way to DppManagerHandler. Each obtain overload
 * allocates a new instance and fills the manager plus a fixed set of object and int slots; any
 * slot it does not set stays null or 0. What each slot holds depends on the event code, and the
 * handler must read the same slots the sender filled.
 */
package com.zennolor.asc.cse.lch.dppclient;

class DppMessage {
    DppManager dppManager;
    Object arg1;
    Object arg2;
    Object arg3;
    int intArg1;
    int intArg2;

    private DppMessage() {
    }

    public static DppMessage obtain(DppManager dppManager) {
        // Both object slots stay null; used for events that carry no data.
        return obtain(dppManager, null, null);
    }

    public static DppMessage obtain(DppManager dppManager, Object obj) {
        return obtain(dppManager, obj, null);
    }

    /**
     * Used for progress updates: arg1 is the listener, and intArg1 and intArg2 are the current and
     * total counts.
     */
    public static DppMessage obtain(DppManager dppManager, Object obj, int progress, int total) {
        DppMessage msg = new DppMessage();
        msg.dppManager = dppManager;
        msg.arg1 = obj;
        msg.intArg1 = progress;
        msg.intArg2 = total;
        return msg;
    }

    public static DppMessage obtain(DppManager dppManager, Object obj1, Object obj2) {
        DppMessage msg = new DppMessage();
        msg.dppManager = dppManager;
        msg.arg1 = obj1;
        msg.arg2 = obj2;
        return msg;
    }

    /**
     * Used for failures: arg1 is the listener, arg2 the error code and intArg1 the sequence.
     */
    public static DppMessage obtain(DppManager dppManager, Object obj1, Object obj2, int sequence) {
        DppMessage msg = new DppMessage();
        msg.dppManager = dppManager;
        msg.arg1 = obj1;
        msg.arg2 = obj2;
        msg.intArg1 = sequence;
        return msg;
    }

    public static DppMessage obtain(DppManager dppManager, Object obj1, Object obj2, int progress, int total) {
        DppMessage msg = new DppMessage();
        msg.dppManager = dppManager;
        msg.arg1 = obj1;
        msg.arg2 = obj2;
        msg.intArg1 = progress;
        msg.intArg2 = total;
        return msg;
    }

    public static DppMessage obtain(DppManager dppManager, Object obj1, Object obj2, Object obj3) {
        DppMessage msg = new DppMessage();
        msg.dppManager = dppManager;
        msg.arg1 = obj1;
        msg.arg2 = obj2;
        msg.arg3 = obj3;
        return msg;
    }

    public static DppMessage obtain(DppManager dppManager, Object obj1, Object obj2,
                                    Object obj3, int sequence) {
        DppMessage msg = new DppMessage();
        msg.dppManager = dppManager;
        msg.arg1 = obj1;
        msg.arg2 = obj2;
        msg.arg3 = obj3;
        msg.intArg1 = sequence;
        return msg;
    }
}
