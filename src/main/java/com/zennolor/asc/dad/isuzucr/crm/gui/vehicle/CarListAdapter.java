/*
 * Turns the stored car names into list rows for DeleteRegisterListScreen. Each row shows one name
 * and carries that name as the tag of its edit and delete buttons, which both report to the
 * screen's presenter. The row count is the number of non-empty names rather than the array length.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class CarListAdapter extends ArrayAdapter<String> {
    private int carCount;
    private String[] carNames;
    final DeleteRegisterListScreen owner;

    public CarListAdapter(DeleteRegisterListScreen owner, Context context, String[] values) {
        super(context, R.layout.crm_item_lv030, values);
        this.carCount = 0;
        this.owner = owner;
        this.carNames = values;
        this.carCount = 0;
        // Counts only non-empty entries, so values of A, B, empty, empty give two rows; a null
        // array gives zero rows.
        if (this.carNames != null) {
            for (String vin : this.carNames) {
                if (!TextUtils.isEmpty(vin)) {
                    this.carCount++;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.carCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String vin = this.carNames[position];
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.crm_item_lv030, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvCrm030CarName)).setText(vin);
        ImageButton editButton = (ImageButton) convertView.findViewById(R.id.btnCrm030Edit);
        // The tag is the array element itself, which CarListPresenter matches back to
        // configItem.values by reference.
        editButton.setTag(this.carNames[position]);
        // In delete-to-register mode the edit button is hidden, which leaves only the delete
        // button in the row.
        if (this.owner.deleteToRegister) {
            editButton.setVisibility(View.GONE);
        }
        ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.btnCrm030Delete);
        deleteButton.setTag(this.carNames[position]);
        editButton.setOnClickListener(this.owner.presenter);
        deleteButton.setOnClickListener(this.owner.presenter);
        return convertView;
    }
}
