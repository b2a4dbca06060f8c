/*
 * Converts point records to and from a binary record whose fields start at offsets 0, 4, 8, 44 and
 * 80, and supplies small byte helpers for the same protocol. Encoding takes latitude and longitude
 * in millionths of a degree on WGS84. It shifts them into another reference ellipsoid through
 * geocentric coordinates and stores each as arc-seconds times 2048 in little-endian order;
 * decoding reverses that path. Text fields are Shift_JIS and zero-padded. The other helpers pack
 * bits, read and write little-endian ints, and read and write length-prefixed or padded strings on
 * streams.
 */
package com.zennolor.asc.cse.lch.dppclient.util;

import com.zennolor.asc.cse.lch.dppclient.dto.DppPointModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.List;

/**
 * <p>DPPユーティリティクラス
 */
public final class DppCodec
{
	/**
	 * 0,1,2.... to ASCII!
	 */
	public static final byte[] DIGIT_BYTES = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

	/** SJIS encoder	 */
	private static CharsetEncoder sjisEncoder = null;

	/**
	 * 円周率
	 */
	private static final double PI = 3.1415926535898;
	/**
	 * 地心(X)
	 */
	private static final double GEOCENTER_X = 146.43;
	/**
	 * 地心(Y)
	 */
	private static final double GEOCENTER_Y = -507.89;
	/**
	 * 地心(Z)
	 */
	private static final double GEOCENTER_Z = -681.46;
	/**
	 * 基準楕円体の長半径(m)
	 */
	private static final double SEMI_MAJOR_AXIS = 6377397.155;
	/**
	 * 基準楕円体の第一離心率の2乗
	 */
	private static final double REFERENCE_ELLIPSOID_ECCENTRICITY = 0.006674372227347433;
	/**
	 * 1 - 基準楕円体の第一離心率の2乗
	 */
	private static final double REFERENCE_ELLIPSOID_ONE_MINUS_ECCENTRICITY = 0.9933256277726525;
	/**
	 * WGS84楕円体の長半径(m)
	 */
	private static final double WGS84_SEMI_MAJOR_AXIS = 6378137.0;
	/**
	 * WGS84楕円体の第一離心率の2乗
	 */
	private static final double WGS84_ELLIPSOID_ECCENTRICITY = 0.0066943799901413165;
	/**
	 * 1 - WGS84楕円体の第一離心率の2乗
	 */
	private static final double WGS84_ELLIPSOID_ONE_MINUS_ECCENTRICITY = 0.9933056200098587;
	/**
	 * 秒→度 変換定数
	 */
	private static final double SECONDS_TO_DEGREES = 60;

	//=========================================
	// 公開メソッド
	//=========================================

	/**
	 * boolean配列をバイトにパック(0～7bit目に設定)
	 * @param bits 格納するbit値を指定
	 * @return パッキングbyte値 boolean配列をbitに設定します。
	 */
	public static byte packBits(boolean... bits)
	{
		int packedBits = 0;
		for (int i = 0; i < bits.length; i++)
		{
			// Element i sets bit i, so (true, false, true) gives 0b101 = 5. The byte cast keeps
			// only the low eight bits.
			packedBits |= (bits[i] ? (1 << i) : 0);
		}
		return (byte)packedBits;
	}

	/**
	 * 座標度数からDPP独自単位へ変換
	 * @param degrees 単位=度
	 * @return DPP独自単位
	 */
	private static int toDppUnits(double degrees)
	{
		// Degrees times 3600 gives arc-seconds, and times 2048 gives units: 35.0 degrees becomes
		// 35*3600*2048 = 258048000. The cast truncates toward zero.
		return (int)(degrees * SECONDS_TO_DEGREES * SECONDS_TO_DEGREES * Math.pow(2, 11));
	}

	/**
	 * 4byteをintにパック変換
	 * <p>リトルエンディアンの4バイトをintに変換します。
	 * @param source コピーもと
	 * @param offset コピーもとオフセット
	 * @return パッキングint値
	 */
	public static int readInt(byte[] source, int offset)
	{
		// Only the top byte is left unmasked, so its sign carries into the result: bytes
		// {1,0,0,(byte)0x80} give 0x80000001, a negative int.
		return ((source[offset + 3]) << 24)
			 + ((source[offset + 2] & 0xFF) << 16)
			 + ((source[offset + 1] & 0xFF) << 8)
			 + ((source[offset + 0] & 0xFF));
	}

	/**
	 * string読み込み
	 * @param inputStream 読み出し対象ストリーム.
	 * @return string
	 * @throws IOException 読み出し例外
	 */
	public static String readPrefixedString(InputStream inputStream) throws IOException
	{
		// One byte gives the field length. End of stream yields an empty string rather than an
		// exception.
		int size = inputStream.read();
		if (size < 0)
		{
			return "";
		}

		return readFixedString(inputStream, size);
	}

	/**
	 * 固定長のstring取得
	 * @param inputStream 読み出し対象ストリーム
	 * @param size string bytes
	 * @return string
	 * @throws IOException 読み出し例外
	 */
	public static String readFixedString(InputStream inputStream, int size) throws IOException
	{
			byte[] buf = new byte[size];
			// Only one read call is made. Any part of buf it leaves unfilled stays zero, and the
			// scan below treats that zero as the end.
			inputStream.read(buf);

			// Test NULL terminated
			int chars;
			for (chars = 0; chars < buf.length; chars++)
			{
				if (buf[chars] == 0)
				{
					break;
				}
			}
			// The string stops at the first zero byte and is decoded with the platform default
			// charset.
			return new String(buf, 0, chars);
	}

	/**
	 * リストを文字列に結合
	 * @param list リスト値
	 * @return 結合文字列
	 */
	public static String joinList(List<String> list)
	{
		// A null list prints as "null", an empty list gives "{}", and null elements appear as
		// "null".
		if (list != null)
		{
			StringBuilder sb = new StringBuilder();
			sb.append('{');
			boolean first = true;
			for (String s : list)
			{
				// [if文] 先頭要素以外の場合、要素の区切り文字挿入
				if (!first)
				{
					// Every element after the first is preceded by a separator: ["a","b"] gives
					// "{a,b}".
					sb.append(',');
				}
				first = false;
				sb.append(s);
			}
			sb.append('}');
			return sb.toString();
		}
		else
		{
			return "null";
		}
	}

	/**
	 * Intをバイトへ変換
	 * @param value 対象値
	 * @param dest コピー変換先
	 * @param offset コピー先オフセット
	 */
	public static void writeInt(int value, byte[] dest, int offset)
	{
		// Writes little-endian, the inverse of readInt: 0x01020304 becomes {4,3,2,1}.
		dest[offset + 0] = (byte)value;
		dest[offset + 1] = (byte)(value >>> 8);
		dest[offset + 2] = (byte)(value >>> 16);
		dest[offset + 3] = (byte)(value >>> 24);
	}

	/**
	 * DppPointModelをDPPプロトコルのレコードへエンコード
	 * @param dppPoint 変換もとデータ
	 * @param dest 変換先
	 * @param offset コピーオフセット
	 */
	public static void encodeRecord(DppPointModel dppPoint, byte[] dest, int offset)
	{
		byte[] longiCode = null;
		byte[] latCode = null;
		// When both screen coordinates are set, they are reused as already-converted units and the
		// geodetic conversion is skipped. Otherwise the units are computed here and cached back
		// onto the point.
		if (dppPoint.getScreenX() == null || dppPoint.getScreenY() == null)
		{
			// WGS84の緯度経度から基準楕円体の緯度経度へ変換
			double hmsLat = dppPoint.getPosX() / 1000000.0;
			double hmsLon = dppPoint.getPosY() / 1000000.0;
			new Ecef();
			new Ecef();
			Ecef sourcePoint = new Ecef();
			double latRad = hmsLat * PI / 180.0;
			double lonRad = hmsLon * PI / 180.0;
			// 緯度経度 -> 地心直交座標(WGS84)
			double primeVertical = WGS84_SEMI_MAJOR_AXIS / Math.sqrt(1.0 - Math.sin(latRad) * Math.sin(latRad) * WGS84_ELLIPSOID_ECCENTRICITY);
			sourcePoint.ecefX = (0.0 + primeVertical) * Math.cos(latRad) * Math.cos(lonRad);
			double horizontal = (primeVertical + 0.0) * Math.cos(latRad);
			sourcePoint.ecefY = Math.sin(lonRad) * horizontal;
			sourcePoint.ecefZ = Math.sin(latRad) * (0.0 + WGS84_ELLIPSOID_ONE_MINUS_ECCENTRICITY * primeVertical);
			double x = sourcePoint.ecefX;
			double y = sourcePoint.ecefY;
			double z = sourcePoint.ecefZ;

			// 地心移動後、地心直交座標 -> 緯度経度(基準楕円体)
			Ecef target = new Ecef();
			double lat = 0.0;
			// Adding the GEOCENTER offsets moves the origin to the reference ellipsoid's centre;
			// decodeRecord subtracts the same offsets to go back.
			double shiftedX = GEOCENTER_X + x;
			double shiftedY = y + GEOCENTER_Y;
			double shiftedZ = z + GEOCENTER_Z;
			double distance = Math.sqrt(shiftedX * shiftedX + shiftedY * shiftedY);
			double sinSquareGuess;
			// The first radius of curvature uses a guessed sine-squared term: 0.25 when the point
			// lies farther from the axis than from the equatorial plane, 0.75 otherwise. The loop
			// below refines it.
			if (distance > shiftedZ)
			{
				sinSquareGuess = 0.25;
			}
			else
			{
				sinSquareGuess = 0.75;
			}
			double radius = SEMI_MAJOR_AXIS / Math.sqrt(1.0 - sinSquareGuess * (REFERENCE_ELLIPSOID_ECCENTRICITY * sinSquareGuess));
			// atan of |Y|/|X| gives a first-quadrant angle. The sign tests move it into the right
			// quadrant: X<0 gives 180° minus the angle, and Y<0 then negates it.
			double lon = Math.atan(Math.abs(shiftedY) / Math.abs(shiftedX));
			if (shiftedX < 0.0)
			{
				lon = PI - lon;
			}
			if (shiftedY < 0.0)
			{
				lon = 0.0 - lon;
			}
			double height = 0.0;
			// 反復計算で緯度と高さを収束させる
			for (int i = 3; i > 0; i--)
			{
				// Three fixed passes refine latitude, radius and height in turn. Height uses the
				// cosine form away from the poles and the sine form near them, so it never divides
				// by a value near zero.
				lat = Math.atan((radius + height) * shiftedZ / ((radius * REFERENCE_ELLIPSOID_ONE_MINUS_ECCENTRICITY + height) * distance));
				double sin = Math.sin(lat);
				radius = SEMI_MAJOR_AXIS / Math.sqrt(1.0 - REFERENCE_ELLIPSOID_ECCENTRICITY * sin * sin);
				height = distance > shiftedZ ? distance / Math.cos(lat) - radius : shiftedZ / sin - REFERENCE_ELLIPSOID_ONE_MINUS_ECCENTRICITY * radius;
			}
			target.ecefX = 180.0 * lat / PI;
			target.ecefY = lon * 180.0 / PI;
			target.ecefZ = height;
			// target reuses Ecef to hold latitude (ecefX) and longitude (ecefY) in degrees, not
			// geocentric coordinates.
			int posXUnits = toDppUnits(target.ecefX);
			int posYUnits = toDppUnits(target.ecefY);
			// Latitude units go to offset 0 and longitude units to offset 4.
			longiCode = toReversedBytes(posXUnits);
			latCode = toReversedBytes(posYUnits);
			dppPoint.setScreenX(posXUnits);
			dppPoint.setScreenY(posYUnits);
		}
		else
		{
			// スクリーン座標が提供されている場合はそのまま使用
			longiCode = toReversedBytes(dppPoint.getScreenX());
			latCode = toReversedBytes(dppPoint.getScreenY());
		}
		
		// Code and address take 36 bytes each and are zero-padded; text that does not fit is cut
		// at a character boundary.
		byte[] codeCode = encodeSjisPadded(dppPoint.getCode(), 36);
		byte[] addressCode = encodeSjisPadded(dppPoint.getAddress(), 36);
		String nameText = dppPoint.getName();
		byte[] nameBytes = new byte[12];
		if(nameText != null)
		{
			
			// Only the ASCII digits of the name are kept, in order. i counts source characters and
			// stops at 12, so "A1-2B3" gives "123", and digits after the 12th source character are
			// never reached.
			for(int i=0,j=0;i < nameText.length() && i < nameBytes.length;i++ )
			{
				if(nameText.charAt(i) == '0')
				{
						nameBytes[j] = DIGIT_BYTES[0];
						j++;
				}
				else if(nameText.charAt(i) == '1')
				{
					nameBytes[j] = DIGIT_BYTES[1];
					j++;
				}
				else if(nameText.charAt(i) == '2')
				{
					nameBytes[j] = DIGIT_BYTES[2];
					j++;
				}
				else if(nameText.charAt(i) == '3')
				{
					nameBytes[j] = DIGIT_BYTES[3];
					j++;
				}
				else if(nameText.charAt(i) == '4')
				{
					nameBytes[j] = DIGIT_BYTES[4];
					j++;
				}
				else if(nameText.charAt(i) == '5')
				{
					nameBytes[j] = DIGIT_BYTES[5];
					j++;
				}
				else if(nameText.charAt(i) == '6')
				{
					nameBytes[j] = DIGIT_BYTES[6];
					j++;
				}
				else if(nameText.charAt(i) == '7')
				{
					nameBytes[j] = DIGIT_BYTES[7];
					j++;
				}
				else if(nameText.charAt(i) == '8')
				{
					nameBytes[j] = DIGIT_BYTES[8];
					j++;
				}
				else if(nameText.charAt(i) == '9')
				{
					nameBytes[j] = DIGIT_BYTES[9];
					j++;
				}
				else
				{
					continue;
				}
			}
			
		}
		// Unused name bytes stay zero; they become NUL characters here and encode back to zero
		// bytes.
		byte[] nameCode = encodeSjisPadded(new String(nameBytes), 12);
		// Layout: latitude at 0, longitude at 4, code at 8 (36 bytes), address at 44 (36 bytes),
		// name at 80 (12 bytes). dest must hold at least offset + 92 bytes.
		System.arraycopy(longiCode, 0, dest, offset + 0, longiCode.length);
		System.arraycopy(latCode, 0, dest, offset + 4, latCode.length);
		System.arraycopy(codeCode, 0, dest, offset + 8, codeCode.length);
		System.arraycopy(addressCode, 0, dest, offset + 44, addressCode.length);
		System.arraycopy(nameCode, 0, dest, offset + 80, nameCode.length);
	}

	/**
	 * 11バイトにパディング付け出力
	 * <p>指定したバイトの先頭最大10バイトを出力し、残りをNULLで埋めます。
	 * 最終バイトは常にNULL終端となります。
	 * @param out 出力先ストリーム
	 * @param value byte array
	 * @throws IOException IO throw
	 */
	public static void writePaddedBytes(OutputStream out, byte[] value) throws IOException
	{
		// Process till size: 10
		int i = Math.min(value.length, 10);
		// Always emits exactly 11 bytes: "abc" gives a, b, c and then eight zeros, and longer
		// input is cut to 10 bytes plus one zero.
		out.write(value, 0, i);
		for (; i < 11; i++)
		{
			out.write(0);
		}
	}

	//=========================================
	// プライベートメソッド
	//=========================================

	/**
	 * リトルエンディアンのバイト配列に変換
	 * @param value 対象値
	 * @return バイト配列
	 */
	private static byte[] toReversedBytes(int value)
	{
		// Sign-extends the int into a long, prints it as hex and parses the digit pairs back in
		// reverse, so the byte count follows the hex length. 0x1234 gives {0x34,0x12}, 0 gives
		// {0x00}, and any negative value gives eight bytes.
		ByteBuffer buf = ByteBuffer.allocate(8);
		buf.order(ByteOrder.BIG_ENDIAN);
		buf.putLong(value);
		String hexString = Long.toHexString(buf.getLong(0));

		// 偶数桁にパディング
		if (hexString.length() % 2 == 1)
		{
			// An odd digit count gets a leading zero so the digits pair into whole bytes: "abc"
			// becomes "0abc".
			hexString = "0" + hexString;
		}

		char[] hexDigits = hexString.toCharArray();

		// 転地
		byte[] littleEndianBytes = new byte[hexDigits.length / 2];
		for (int i = 0; i < littleEndianBytes.length; i++)
		{
			int b = (Character.digit(hexDigits[i * 2], 16) << 4) | Character.digit(hexDigits[i * 2 + 1], 16);
			if (b > 127)
			{
				// Maps 128..255 to -128..-1 for the byte store.
				b -= 256;
			}
			littleEndianBytes[littleEndianBytes.length - i - 1] = (byte)b;
		}
		return littleEndianBytes;
	}

	/**
	 * 文字コード変換
	 * 文字列 -> バイト配列
	 * @param value {@inheritDoc}
	 * @param maxBytes {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	private static byte[] encodeSjisPadded(String value, int maxBytes)
	{
		// Bytes that are not written stay zero, so the result is always maxBytes long; a null
		// value gives all zeros.
		byte[] result = new byte[maxBytes];

		if (value != null)
		{
			char[] charBuffer = new char[1];
			byte[] byteBuffer = new byte[2];
			if(sjisEncoder == null)
			{
				// The encoder is created once, on first use, and kept in a static field shared by
				// every call.
				sjisEncoder = Charset.forName("SJIS").newEncoder();
			}
			CharsetEncoder encoder = sjisEncoder;
			CharBuffer charInBuf = CharBuffer.wrap(charBuffer);
			ByteBuffer byteOutBuf = ByteBuffer.wrap(byteBuffer);
			// Characters are encoded one at a time, so a character is written only when all of its
			// bytes fit. With one byte left, a two-byte character ends the output there.
			for (int i = 0, outPos = 0; i < value.length(); i++)
			{
				char ch = value.charAt(i);
				try
				{
					// Any character the encoder cannot map is written as a single '?'.
					if (encoder.canEncode(ch))
					{
						charBuffer[0] = ch;
						encoder.encode(charInBuf, byteOutBuf, true);
						switch (byteOutBuf.position())
						{
							case 1:
						// とりあえず1バイトフルに対応
						if (outPos < maxBytes)
						{
							result[outPos++] = byteBuffer[0];
						}
						else
						{
							return result;
						}
								break;
							case 2:
						if (outPos + 1 < maxBytes)
						{
							result[outPos++] = byteBuffer[0];
							result[outPos++] = byteBuffer[1];
						}
						else
						{
							return result;
						}
								break;
						}
						// Both buffers are reset so the next character starts at position 0.
						charInBuf.clear();
						byteOutBuf.clear();
					}
					else
					{
						if (outPos < maxBytes)
						{
							result[outPos++] = '?';
						}
						else
						{
							return result;
						}
					}
				}
				catch (IllegalStateException illegalState)
				{
					// エンコーダ状態をフラッシュして同じ文字を再処理
					try
					{
						// canEncode or encode throws IllegalStateException while the shared
						// encoder is still in a finished state. flush changes that state, and i--
						// retries the same character; if flush fails too, the character becomes
						// '?'.
						encoder.flush(byteOutBuf);
						i--;
					}
					catch (IllegalStateException flushFailed)
					{
						if (outPos < maxBytes)
						{
							result[outPos++] = '?';
						}
						else
						{
							return result;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * bitパック値からboolean配列に解凍
	 * @param packedBits パックデータ
	 * @return 0/1/2.../7ビットの順に真偽値へ解凍します。
	 */
	public static boolean[] unpackBits(byte packedBits)
	{
		// The inverse of packBits, with element i taken from bit i: 5 gives true, false, true and
		// then five falses.
		boolean[] unpackedBits = new boolean[Byte.SIZE];
		unpackedBits[0] = (packedBits & 0x01) != 0;
		unpackedBits[1] = (packedBits & 0x02) != 0;
		unpackedBits[2] = (packedBits & 0x04) != 0;
		unpackedBits[3] = (packedBits & 0x08) != 0;
		unpackedBits[4] = (packedBits & 0x10) != 0;
		unpackedBits[5] = (packedBits & 0x20) != 0;
		unpackedBits[6] = (packedBits & 0x40) != 0;
		unpackedBits[7] = (packedBits & 0x80) != 0;
		return unpackedBits;
	}

	/**
	 * DPP独自単位から座標度数へ変換
	 * @param units 単位=DPP独自単位
	 * @return 座標度数
	 */
	private static double toDegrees(int units)
	{
		// The inverse of toDppUnits: 258048000 gives 35.0 degrees.
		return units * 1.0 / SECONDS_TO_DEGREES / SECONDS_TO_DEGREES / Math.pow(2, 11);
	}

	/**
	 * DPPプロトコルのレコードをDppPointModelへデコード
	 * @param src コピー(変換)元
	 * @param offset オフセット
	 * @return デコード結果
	 */
	public static DppPointModel decodeRecord(byte[] src, int offset)
	{
		DppPointModel dppPoint = new DppPointModel();
		// The int at offset 0 is read as latitude and the one at offset 4 as longitude, matching
		// encodeRecord.
		int longiCode  = readInt(src, offset + 0);
		int latCode  = readInt(src, offset + 4);
		double sourceLat = toDegrees(longiCode);
		double sourceLon = toDegrees(latCode);
		new Ecef();
		new Ecef();
		Ecef sourcePoint = new Ecef();
		double latRad = sourceLat * PI / 180.0;
		double lonRad = sourceLon * PI / 180.0;
		// 緯度経度 -> 地心直交座標(基準楕円体)
		double primeVertical = SEMI_MAJOR_AXIS / Math.sqrt(1.0 - Math.sin(latRad) * Math.sin(latRad) * REFERENCE_ELLIPSOID_ECCENTRICITY);
		sourcePoint.ecefX = (0.0 + primeVertical) * Math.cos(latRad) * Math.cos(lonRad);
		double horizontal = (primeVertical + 0.0) * Math.cos(latRad);
		sourcePoint.ecefY = Math.sin(lonRad) * horizontal;
		sourcePoint.ecefZ = Math.sin(latRad) * (0.0 + REFERENCE_ELLIPSOID_ONE_MINUS_ECCENTRICITY * primeVertical);
		double x = sourcePoint.ecefX;
		double y = sourcePoint.ecefY;
		double z = sourcePoint.ecefZ;

		// 地心移動後、地心直交座標 -> 緯度経度(WGS84)
		Ecef target = new Ecef();
		double lat = 0.0;
		double shiftedX = x - GEOCENTER_X;
		double shiftedY = y - GEOCENTER_Y;
		double shiftedZ = z - GEOCENTER_Z;
		double distance = Math.sqrt(shiftedX * shiftedX + shiftedY * shiftedY);
		double sinSquareGuess;
		if (distance > shiftedZ)
		{
			sinSquareGuess = 0.25;
		}
		else
		{
			sinSquareGuess = 0.75;
		}
		double radius = WGS84_SEMI_MAJOR_AXIS / Math.sqrt(1.0 - sinSquareGuess * (WGS84_ELLIPSOID_ECCENTRICITY * sinSquareGuess));
		double lon = Math.atan(Math.abs(shiftedY) / Math.abs(shiftedX));
		if (shiftedX < 0.0)
		{
			lon = PI - lon;
		}
		if (shiftedY < 0.0)
		{
			lon = 0.0 - lon;
		}
		double height = 0.0;
		// 反復計算で緯度と高さを収束させる
		for (int i = 3; i > 0; i--)
		{
			// Three passes as in encodeRecord, now with the WGS84 constants.
			lat = Math.atan((radius + height) * shiftedZ / ((radius * WGS84_ELLIPSOID_ONE_MINUS_ECCENTRICITY + height) * distance));
			double sin = Math.sin(lat);
			radius = WGS84_SEMI_MAJOR_AXIS / Math.sqrt(1.0 - WGS84_ELLIPSOID_ECCENTRICITY * sin * sin);
			height = distance > shiftedZ ? distance / Math.cos(lat) - radius : shiftedZ / sin - WGS84_ELLIPSOID_ONE_MINUS_ECCENTRICITY * radius;
		}
		target.ecefX = 180.0 * lat / PI;
		target.ecefY = lon * 180.0 / PI;
		target.ecefZ = height;
		// Converted back to millionths of a degree, truncated toward zero: 35.6812345678 gives
		// 35681234.
		int hmsLat = (int)(target.ecefX * 1000000.0);
		int hmsLon = (int)(target.ecefY * 1000000.0);
		
		int codeLen = 0;
		int addrLen = 0;
		int nameLen = 0;

		try
		{
			// Each text field ends at its first zero byte or at its full width (36, 36 or 12). A
			// field with no zero is read whole, up to index offset + 91.
			while(36 > codeLen)
			{
				byte code = src[offset + 8 + codeLen];
				if(0 == code)
				{
					break;
				}
				codeLen++;
			}
			while(36 > addrLen)
			{
				byte code = src[offset + 44 + addrLen];
				if(0 == code)
				{
					break;
				}
				addrLen++;
			}
			while(12 > nameLen)
			{
				byte code = src[offset + 80 + nameLen];
				if(0 == code)
				{
					break;
				}
				nameLen++;
			}
			// Fields are decoded as Shift_JIS; a runtime without that charset raises
			// UnsupportedEncodingException, which is rethrown unchecked below.
			String code = new String(src, offset + 8, codeLen, "SJIS") + "";
			String adress = new String(src, offset + 44, addrLen , "SJIS") + "";
			String name = new String(src, offset + 80, nameLen  , "SJIS") + "";
			dppPoint.setPosX(hmsLat);
			dppPoint.setPosY(hmsLon);
			dppPoint.setCode(code);
			dppPoint.setAddress(adress);
			dppPoint.setName(name);
		} 
		catch (UnsupportedEncodingException ueex)
		{
			throw new RuntimeException(ueex); 
		}
		// The raw units are kept as screen coordinates, so re-encoding this point writes them back
		// unchanged.
		dppPoint.setScreenX(longiCode);
		dppPoint.setScreenY(latCode);
		return dppPoint;
	}

	/**
	 * 長さ付きでバイト列を出力
	 * @param out 変換先ストリーム
	 * @param value バイト列
	 * @throws IOException IO throw
	 */
	public static void writeLengthPrefixed(OutputStream out, byte[] value) throws IOException
	{
		// The length byte counts the trailing zero: "abc" writes 4, a, b, c, 0. The cap of 254
		// keeps size + 1 within one byte, and readPrefixedString reads this form back, stopping at
		// the zero.
		int size = Math.min(value.length, 254);
		out.write(size + 1);
		out.write(value, 0, size);
		out.write(0);
	}
}
