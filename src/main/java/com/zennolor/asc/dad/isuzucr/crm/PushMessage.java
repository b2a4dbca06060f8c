/*
 * Parses a push payload bundle and turns it into notification text. The Bundle constructor reads
 * the "aps" string as JSON and requires an alert object holding loc-key and loc-args. It stores
 * action-loc-key, or "" when that key is absent. Any missing required piece throws JSONException
 * to the caller, and buildMessage then chooses a text format from the alert key.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.content.Context;
import android.os.Bundle;

import com.zennolor.asc.dad.isuzucr.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GCMで受信したプッシュメッセージ
 */
public class PushMessage {

	private static final String TAG = PushMessage.class.getSimpleName();

	private String alertKey;
	private String[] locArgs;
	private String actionKey;

	/**
	 * Leaves every field null. buildMessage on such an object returns "", because no key constant
	 * equals null.
	 */
	public PushMessage() {
	}

	/**
	 * コンストラクタ
	 *
	 * @param extra
	 *            Bundle
	 * @throws JSONException
	 */
	public PushMessage(Bundle extra) throws JSONException {
		parsePayload(extra);
	}

	/**
	 * JSONプロパティをローカルに格納する。 プロパティが存在しない場合デフォルト値が入るよう設計する。
	 *
	 * @param extra
	 *            Bundle
	 * @throws JSONException
	 *             catchは用意していない。receiver側で処理すること
	 */
	private void parsePayload(Bundle extra) throws JSONException {
		if(extra == null) {
			throw new JSONException("extra is null");
		}

		// apsの値をJSONとして解析する
		String aps = extra.getString("aps");

		if (aps == null || aps.isEmpty()) {
			throw new JSONException("message format error");
		} else {

			JSONObject jsnostr = new JSONObject(aps);

			JSONObject alertData = jsnostr.getJSONObject("alert");

			this.alertKey = alertData.getString("loc-key");
			JSONArray _locArgs = alertData.getJSONArray("loc-args");
			// Copies the JSON array into a String array of the same length. An empty JSON array
			// gives an empty array.
			String[] argsStr = new String[_locArgs.length()];
			for (int i = 0; i < _locArgs.length(); i++) {
				argsStr[i] = _locArgs.getString(i);
			}
			this.locArgs = argsStr;

			if (alertData.has("action-loc-key")) {
				this.actionKey = alertData.getString("action-loc-key");
			} else {
				this.actionKey = "";
			}
		}

	}

	/**
	 * メッセージを形成する
	 *
	 * @param context
	 *            Context
	 * @return String
	 */
	public final String buildMessage(Context context) {

		String _rsltStr = "";

		// OK_MSG joins the uploaded text, the first argument and the success text with spaces:
		// loc-args ["A"] gives "<uploaded> A <success>". NG_MSG and MILEAGE_MSG put a line break
		// before the last part instead. All three known keys read locArgs[0], so they expect at
		// least one loc-args entry.
		if (PushMessage.OK_MSG.equals(alertKey)) {
			_rsltStr = String.format("%s %s %s",
					context.getString(R.string.crm_crmsys001_uploaded), locArgs[0].toString(),
					context.getString(R.string.crm_crmsys001_uploadsuccess));
		} else if (PushMessage.NG_MSG.equals(alertKey)) {

			_rsltStr = String.format("%s %s\n%s",
					context.getString(R.string.crm_crmsys001_uploaded), locArgs[0].toString(),
					context.getString(R.string.crm_crmsys001_uploadfail));

		} else if (PushMessage.MILEAGE_MSG.equals(alertKey)) {

			_rsltStr = String.format("%s %s\n%s",
					context.getString(R.string.crm_crmsys001_uploaded), locArgs[0].toString(),
					context.getString(R.string.crm_crmsys001_uploadmileage));
		} else {
			// Any other key, including null, yields an empty string.
			_rsltStr = "";

		}

		return _rsltStr;
	}

	private static final String OK_MSG = "OK_MSG";
	private static final String NG_MSG = "NG_MSG";
	private static final String MILEAGE_MSG = "MILEAGE_MSG";
}
