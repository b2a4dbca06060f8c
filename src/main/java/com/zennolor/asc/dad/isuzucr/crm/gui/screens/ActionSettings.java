package com.zennolor.asc.dad.isuzucr.crm.gui.screens;

public final class ActionSettings 
{
	final ActionContext owner;
	public int timeoutSec;
	public int pollIntervalSec;
	public int maxAttempts;
	public int batchSize;
	public int retryCount;
	public int retryLimit;
	public ActionSettings(final ActionContext owner) {
		this.owner = owner;
		// The int default is 0, so this leaves retryCount at 0 - 1 = -1. Every other setting
		// starts at 4.
		this.retryCount--;
		this.retryLimit = 4;
		this.timeoutSec = 4;
		this.pollIntervalSec = 4;
		this.maxAttempts = 4;
		
		this.batchSize = 4;
	}
	
}
