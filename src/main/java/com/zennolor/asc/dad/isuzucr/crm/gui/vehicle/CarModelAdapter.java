/*
 * Feeds the car-model list. Each row shows one CarModelItem's name and image, plus a check mark on
 * the row whose position equals the owning fragment's selectedIndex.
 */
package com.zennolor.asc.dad.isuzucr.crm.gui.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.ArrayList;

final class CarModelAdapter extends ArrayAdapter<CarModelItem> {
  final CarModelSelectFragment fragment;
  private ArrayList<CarModelItem> models;
  /**
   * Number of non-null entries in models, computed once in the constructor. A null list gives 0,
   * so the list view shows no rows.
   */
  private int count;

  public CarModelAdapter(CarModelSelectFragment fragment, Context context,
      ArrayList<CarModelItem> objects) {
    super(context, R.layout.crm_item_lv031, objects);
    this.fragment = fragment;
    models = objects;
    count = 0;
    if (models != null) {
      for (CarModelItem item : models) {
        if (item != null) {
          count++;
        }
      }
    }
  }

  @Override
  public final int getCount() {
    // Reports the precomputed non-null count, not the backing list's size, so the list view asks
    // getView only for positions 0 to count-1.
    return count;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A row is inflated only when the list view hands back no recycled one. A recycled row keeps
    // its old contents, so every view below is set again.
    if (convertView == null) {
      LayoutInflater inflator = LayoutInflater.from(getContext());
      convertView =
          inflator.inflate(R.layout.crm_item_lv031, parent, false);
    }

    CarModelItem item = models.get(position);

    TextView carName =
        (TextView) convertView
            .findViewById(R.id.tvCrm031CarModelName);
    carName.setText(item.name);

    ImageView carImage =
        (ImageView) convertView
            .findViewById(R.id.imgCrm031CarModel);
    carImage.setImageResource(item.imageResId);

    ImageView selected =
        (ImageView) convertView
            .findViewById(R.id.imgCrm031SelectStatus);
    // The selection is read from the fragment on every bind, so a new selectedIndex shows only
    // after the rows are bound again. INVISIBLE keeps the icon's space in the row.
    if (position == this.fragment.selectedIndex) {
      selected.setVisibility(View.VISIBLE);
    } else {
      selected.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }
}
