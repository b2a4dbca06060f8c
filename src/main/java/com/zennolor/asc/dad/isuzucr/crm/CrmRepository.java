package com.zennolor.asc.dad.isuzucr.crm;

import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviModel;
import com.zennolor.asc.dad.isuzucr.crm.model.CrmRecord;
import com.zennolor.asc.dad.isuzucr.crm.model.VehicleInfo;

import java.util.ArrayList;

/**
 * Accessors for shared CRM state: identifiers, user name, head-unit model, vehicle summary and
 * the record list, plus adding, updating and deleting records.
 */
public interface CrmRepository {

	String getDeviceId();

	ArrayList<CrmRecord> getRecords();

	DppNaviModel getNaviModel();

	VehicleInfo getSummary();

	String getUserName();

	/**
	 * Deletes slot code and compacts the remaining records into slots from 0 upward.
	 *
	 * @param code the slot to delete
	 * @return code, or -1 when it is out of range
	 */
	int deleteRecord(int code);

	void reset();

	void setUserName(String name);

	void setDeviceId(String id);

	void setRegistrationId(String token);

	void setNaviModel(DppNaviModel model);

	void setSummary(VehicleInfo info);

	void setSupportId(String id);

	/**
	 * Stores the record in the first empty slot and sets its index to match.
	 *
	 * @param record the record to store
	 * @return the slot, or -1 when all slots are full
	 */
	int addRecord(CrmRecord record);

	/**
	 * Writes the record into the slot named by its own index.
	 *
	 * @param record the record to write
	 * @return its index, or -1 when the index is out of range
	 */
	int updateRecord(CrmRecord record);

	String getRegistrationId();

}
