package com.zennolor.asc.cse.lch.dppclient;

/**
 * Implemented by the Application: DppManager.initApplication refuses any other, and screens reach
 * the shared DppManager through it.
 */
public interface IDppApplication {
    DppManager getDppManager();
}
