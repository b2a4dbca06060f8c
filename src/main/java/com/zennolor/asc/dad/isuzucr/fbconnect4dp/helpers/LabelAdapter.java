/*
 * ArrayAdapter that shows each LabelItem as a label and a value in a fb_both_ends_text_layout row.
 * Recycled row views are reused through a ViewHolder stored as the view tag, and getView reads
 * items by position from the same list passed to the superclass.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.List;

/**
 * 「ラベル＋値」の表示に対応したリストアダプタ
 * レイアウトには「fb_both_ends_text_layout」を使用する。
 *
 * @param <T> 表示するデータモデルクラスの型
 */
public class LabelAdapter<T extends LabelItem> extends ArrayAdapter<T> {
  /** リストに表示するデータ一覧 */
  private List<T> items;
  private LayoutInflater inflater;

  public LabelAdapter(Context context, List<T> objects) {
    super(context, R.layout.fb_both_ends_text_layout, objects);
    // The same list object is given to ArrayAdapter, so getView and the adapter's count see the
    // same items.
    items = objects;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    T item = items.get(position);
    ViewHolder holder = null;

    if (convertView == null) {
      // リストに表示する部品の生成とidのひも付け
      convertView = inflater.inflate(R.layout.fb_both_ends_text_layout, null);
      TextView labelView = (TextView) convertView.findViewById(R.id.labelText);
      TextView valueView = (TextView) convertView.findViewById(R.id.valueText);
      // 部品と表示するデータとを紐づけて保存する入れ物
      holder = new ViewHolder<T>();
      holder.labelView = labelView;
      holder.valueView = valueView;
      // 再利用時に取り出せるようにViewに保持させる
      convertView.setTag(holder);
    } else {
      // Recycled rows carry the ViewHolder that was attached when they were inflated above.
      holder = (ViewHolder) convertView.getTag();
    }

    // 仕込んでおいたモデルと現在表示している部品を紐づけておく
    holder.item = item;
    // モデルからラベル名と値を取り出して表示
    holder.labelView.setText(item.getLabel());
    // A null label or value passed to setText shows as empty text.
    holder.valueView.setText(item.getValue());

    return convertView;
  }
}
