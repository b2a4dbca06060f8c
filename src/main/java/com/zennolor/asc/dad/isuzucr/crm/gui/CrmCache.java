package com.zennolor.asc.dad.isuzucr.crm.gui;

/**
 * Process-wide cache of the CRM screens' settings: the selected country code, kept both here and
 * in its config.
 */
public final class CrmCache
{
	private static CrmCache instance;

	private final Config config = new Config();
	private String countryCode;

	public static synchronized CrmCache getInstance() {
		if (instance == null) {
			instance = new CrmCache();
		}
		return instance;
	}

	public void setCountryCode(final String countryCode) {
		this.countryCode = countryCode;
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * Settings kept with the cache.
	 */
	public static final class Config
	{
		private String countryCode;

		public void setCountryCode(final String countryCode) {
			this.countryCode = countryCode;
		}
	}
}
