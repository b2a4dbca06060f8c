package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.VehicleInfo;

import java.util.ArrayList;

/**
 * Accessors for shared CRM state: identifiers, locale, app version, request DTO, vehicle summary
 * and the record list, plus record position and count lookup.
 */
public interface CrmRepository {

	String getCurrentId();

	ArrayList<CrmRecord> getRecords();

	DppNaviModel getRequestDto();

	VehicleInfo getSummary();

	String getUserId();

	/**
	 * 処理状況コードに対応するステータスを取得する。
	 *
	 * @param code 処理状況コード
	 * @return 処理状況ステータス
	 */
	int getStatusCode(int code);

	void reset();

	void setAppVersion(String ver);

	void setDeviceId(String id);

	void setLocale(String locale);

	void setRequestDto(DppNaviModel dto);

	void setSummary(VehicleInfo info);

	void setUserId(String id);

	/**
	 * 該当のレコードの位置を取得する。
	 *
	 * @param record 検索するレコード
	 * @return レコードの位置
	 */
	int indexOfRecord(CrmRecord record);

	/**
	 * 該当のレコードの個数を取得する。
	 *
	 * @param record 検索するレコード
	 * @return レコードの個数
	 */
	int countRecord(CrmRecord record);

	String getDeviceId();

}
