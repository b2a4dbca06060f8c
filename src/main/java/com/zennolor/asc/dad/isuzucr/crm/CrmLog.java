package com.zennolor.asc.dad.isuzucr.crm;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * C×M I/O ログファイルの入出力クラス
 *
 */
public final class CrmLog {

	/*
	 * 現在の入出力先ログファイル名
	 */
	private static String logFileName = "CrmLog.txt";

	/**
	 * 本ライブラリでのログファイルサイズを取得する。
	 *
	 * @param context
	 *            Context
	 * @return int ログファイルのサイズ（単位はByte）。エラーが発生した場合は-1を返す。
	 */
	public static synchronized int getLogSize(Context context) {
		// The size is taken from available() on a fresh stream. A missing file or read error gives
		// -1, while an empty file gives 0.
		try {
			FileInputStream fis = context.openFileInput(logFileName);
			int size = fis.available();
			fis.close();
			return size;
		} catch(FileNotFoundException e) {
		} catch (IOException e) {
		}
		return -1;
	}

	/**
	 * 単位を Byte に指定して、リストのバイト総量を得る。
	 *
	 * @param logList
	 *            ListオブジェクトとしてのStringのバイナリ集合体
	 * @return int リストの総バイト数
	 */
	private static int getByteSize(List<String> logList) {

		int size = 0;

		for (String str : logList) {
			try {
				// Counts UTF-8 bytes, so "ab" plus one 3-byte character totals 5. Line breaks
				// added on write are not counted.
				size += str.getBytes("UTF-8").length;
			} catch (UnsupportedEncodingException e) {
			}
		}
		return size;
	}

	/**
	 * ログファイル入出力を一時的イベントに一致させるための指示を行う。
	 *
	 * @param mode
	 *            boolean trueの場合、一時的イベントログモードとして処理する。<br>
	 *            falseの場合、定常的イベントログモードとして処理する。
	 */
	public static synchronized void setTemporaryMode(boolean mode) {
		// The name is static, so this switches every later writeLog, getLogSize, readAllLog and
		// trimLog process-wide.
		if (mode == true)
			logFileName = "CrmLog_tmp.txt";
		else
			logFileName = "CrmLog.txt";
	}

	/**
	 * 一時的イベントログ入出力モードに設定されているかを返す。
	 *
	 * @return 一時的イベントログ入出力モードに設定されている場合、trueを返す。<br>
	 *         定常的イベントモードの場合、falseを返す。
	 */
	public static synchronized boolean isTemporaryMode() {
		return ("CrmLog_tmp.txt".equals(logFileName)) ? true : false;
	}

	/**
	 * ログファイルの最後にログ追記する。
	 *
	 * @param context
	 *            Context
	 * @param log
	 *            String 単一のログデータとしての意味を持ち、追記されるログ文字列
	 * @return boolean 正常に追記された場合、true を返す。エラーが発生した場合 false を返す。
	 */
	public static synchronized boolean writeLog(Context context, String log) {
		// The text is appended as is, with no line break added, so callers supply their own.
		return writeToFile(context, log, logFileName);
	}

	/**
	 * ファイルにログを書き込む
	 *
	 * @param context
	 *            Context
	 * @param log
	 *            書き込む文字列
	 * @param fileName
	 *            書き込み先のファイル名（内部ストレージ）
	 *
	 * @return boolean 正常に追記された場合、true を返す。エラーが発生した場合 false を返す。
	 */
	private static boolean writeToFile(Context context, String log,
			String fileName) {
		boolean flag;
		flag = false;
		try {
			FileOutputStream fos = openOutput(context, fileName);
			if (fos != null) {
				// On Android the default charset is UTF-8, which matches the decoding in
				// readLines.
				fos.write(log.getBytes());
				fos.close();
				flag = true;
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return flag;

	}

	/**
	 * 本ライブラリに対応したログファイルに記録された全てのログ文字列を取得する
	 *
	 * @param context
	 *            Context
	 * @return String ログファイルに保存されている全てのログを表す文字列を返す。
	 *
	 * <p>
	 * エラーが発生した場合 null を返す。
	 */
	public static synchronized String readAllLog(Context context) {
		StringBuilder sb = new StringBuilder();
		List<String> logList = loadLogLines(context);
		if (logList != null) {
			for (String str : logList) {
				sb.append(str);
				// Every line, including the last, ends with \r\n. An existing empty file gives "",
				// and a missing one gives null.
				sb.append("\r\n");
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * ファイルから保存されている1行ごとの文字列をリスト化する
	 *
	 * @param context
	 *            Context
	 *
	 * @param fileName
	 *            ファイル名
	 *
	 * @return List<String> 読み込んだログの行文字列の一覧リスト。エラーが発生した場合 null を返す。
	 */
	private static List<String> readLines(Context context, String fileName) {
		List<String> logList;

		logList = new ArrayList<String>();
		try {
			FileInputStream fis = context.openFileInput(fileName);
			if (fis != null) {
				BufferedReader reader = new BufferedReader(
					new InputStreamReader(fis, "UTF-8"));

				// ログを 1 行読み込むごとにリストに追加
				while (true) {
					// readLine strips \n, \r or \r\n, so stored lines carry no terminator.
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					logList.add(line);
				}
				fis.close();
			} else {
				return null;
			}

		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		return logList;
	}

	/**
	 * ファイルの開くモードで出力先を内部ストレージとして開く。
	 *
	 * @param context
	 *            Context
	 * @param fileName
	 *            ファイル名
	 * @return FileOutputStream 指定のファイルを「MODE_APPEND」を付加して内部ストレージに対し書き込み可能な状態にして返す。
	 */
	private static FileOutputStream openOutput(Context context, String fileName) {
		FileOutputStream fos;

		try {
			// MODE_APPEND creates the file if it is missing and never truncates it.
			fos = context.openFileOutput(fileName, Context.MODE_APPEND);

		} catch (FileNotFoundException e) {
			return null;
		}
		return fos;

	}

	/**
	 * ログファイルの全てのログ情報を削除する。
	 *
	 * @param context
	 *            Context
	 * @return boolean 正常に削除された場合、 true を返す。エラー発生時に false を返す。
	 */
	public static synchronized boolean clearLog(Context context) {
		// Always deletes the regular log, whatever the mode. It also returns false when the file
		// did not exist.
		if (context.deleteFile("CrmLog.txt"))
			return true;
		else
			return false;
	}

	/**
	 * ログファイルのサイズを指定値に収める。<br>
	 * 最大値は100 kByteとして処理する。
	 *
	 * @param context
	 *            Context
	 * @return boolean ログファイルの検査と処理が完了した場合に true を返す。<br>
	 *         また指定サイズ未満の場合も true を返す。<br>
	 *         エラーが発生した場合 false を返す。
	 */
	public static synchronized boolean trimLog(Context context) {

		List<String> logList;

	// ログファイルからログを全て読み込む
	logList = loadLogLines(context);
		// A missing or unreadable log returns false and leaves everything untouched.
		if (logList != null) {
			// ログサイズが 100 kByte 未満になるまでループ
			while (getByteSize(logList) >= 1024 * 100) {

				// ログリストから先頭の 20 行（20 行以下なら 1 行）を削除する
				if (logList.size() > 20) {
					logList.subList(0, 20).clear();
				} else {
					logList.remove(0);
				}
			}

			// ログの 1 行ごとの終端に改行コードを付けて連結する
			StringBuilder sb = new StringBuilder();
			for (String str : logList) {
				sb.append(str);
				sb.append("\r\n");
			}

			// ファイル削除実行
			CrmLog.clearLog(context);
			// ファイル書き込み実行
			CrmLog.writeLog(context, sb.toString());

			// true only means the log was read. The results of the delete and the rewrite are not
			// checked.
			return true;

		} else {
			return false;
		}

	}

	/**
	 * 一時的イベントログファイルのイベントを定常的イベントログファイルへ追加し、一時的イベントのファイル情報をクリアする処理を行う。<br>
	 * 定常的イベントログファイルへの情報の追加の後、temp ファイルの削除を行う。
	 *
	 * @param context
	 *            Context
	 */
	public static synchronized void flushTempLog(Context context) {
		// Reads the temp file by its fixed name, so this works in either mode.
		List<String> _strlst = readLines(context, "CrmLog_tmp.txt");
		if (_strlst != null) {
			for (String str : _strlst) {

				// Each temp line gets \r\n again as it is appended. The temp file is deleted after
				// the loop even if some writes returned false.
				writeToFile(context, str, "CrmLog.txt");
				writeToFile(context, "\r\n", "CrmLog.txt");
			}

			context.deleteFile("CrmLog_tmp.txt");

		}
	}

	/**
	 * 本ライブラリのログファイルから文字の1行1行を読み込む。
	 *
	 * @param context
	 *            Context
	 * @return List<String> 1行ごとのログ文字列情報を表すリスト。
	 */
	private static List<String> loadLogLines(Context context) {
		List<String> baseList = readLines(context, logFileName);
		if (baseList == null) {
			return null;
		} else {
			return readLines(context, logFileName);
		}
	}
}
