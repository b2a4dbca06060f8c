package com.zennolor.asc.cse.lch.dppclient.util;

/**
 * <p>Earth Centered Earth Fixed ECEF(地心固定直交座標系)
 */
public final class Ecef
{
	/**
	 * 座標
	 */
	double ecefX;
	/**
	 * 座標
	 */
	double ecefY;
	/**
	 * 座標
	 */
	double ecefZ;
}
