/*
 * Builds and caches one RuleBasedCollator from a custom rule string. The rules order Latin and
 * Vietnamese letters first, then digits, then ASCII symbols, then Thai consonants. getInstance
 * lazily creates the single holder, and getCollator returns its collator, rebuilding it if the
 * constructor could not.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;

/**
 * this class holds an instance of Collator.
 *
 */
public final class CollatorHolder {

	/**
	 * static CollatorHolder object
	 */
	private static CollatorHolder instance = null;

	/**
	 * Stays null if building from the rules throws, since both catch blocks swallow the exception.
	 */
	private Collator collator = null;

	// ordering: Latin letters with Vietnamese letters, digits, symbols, then Thai letters
	private final String collationRules = "< a,A < ă,Ă < â,Â < b,B < c,C < d,D < đ,Đ "
			+ "< e,E < ê,Ê < f,F < g,G < h,H < i,I < j,J < k,K < l,L < m,M < n,N < o,O < ô,Ô < ơ,Ơ < p,P " +
			"< q,Q < r,R < s,S < t,T < u,U < ư,Ư < v,V < w,W < x,X < y,Y < z,Z < 0 < 1 < 2 < 3 < 4 < 5 < 6 < 7 < 8 < 9 " +
			"< '!' < '#' < '$' < '%' < '&' < ''' < '(' < ')' < '*' < '+' < ',' < '.' < '/' < ':' < ';' < '<' < '=' < '>' < '?' < '@' < '[' < ']' < '^' < '_' < '`' < '{' < '|' < '}' < '~' " +
			"< ก < ข < ฃ < ค < ฅ < ฆ < ง < จ < ฉ < ช < ซ < ฌ < ญ < ฎ < ฏ < ฐ < ฑ " 
			+"< ฒ < ณ < ด < ต < ถ < ท < ธ < น < บ < ป < ผ < ฝ < พ < ฟ < ภ < ม " 
			+"< ย < ร < ล < ว < ศ < ษ < ส < ห < ฬ < อ < ฮ";

	/**
	 * Constructor
	 */
	private CollatorHolder() {
		try {
			collator = new RuleBasedCollator(collationRules);
			// Pairs such as a,A differ only at tertiary level, so SECONDARY strength ignores case:
			// compare("Ă","ă") is 0, while "a" sorts before "ă" and "Zebra" sorts before "1999".
			collator.setStrength(Collator.SECONDARY);
		}
		catch (ParseException e) {
		}
		catch (Exception e) {
		}

	}

	/**
	 * Get CollatorHolder instance
	 * @return CollatorHolder instance
	 */
	public static CollatorHolder getInstance() {
		if (instance == null) {
			instance = new CollatorHolder();
		}
		return instance;
	}

	/**
	 * Get Collator instance
	 * @return Collator instance
	 */
	public Collator getCollator() {
		// Retries the build when construction failed, and returns null if it fails again.
		if (collator == null) {
			try {
				collator = new RuleBasedCollator(collationRules);
				collator.setStrength(Collator.SECONDARY);
			}
			catch (ParseException e) {
			}
			catch (Exception e) {
			}
		}
		return collator;
	}
}
