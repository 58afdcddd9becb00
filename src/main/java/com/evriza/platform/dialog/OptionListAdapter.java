/*
 * Supplies the option dialog's ListView with one row per string in items, with an optional icon
 * from icons at the same index. Rows are inflated once and reused through a ViewHolder stored as
 * the view tag. For centered rows, it also wires each row's text to the dialog's onItemClick
 * through ItemClickListener.
 */
package com.evriza.platform.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.platform.Layout;
import com.evriza.platform.ViewIds;

public class OptionListAdapter extends BaseAdapter {
  private String[] items;
  private int[] icons;
  private LayoutInflater inflater;
  private boolean leftAligned;
  OptionDialog dialog;

  public OptionListAdapter(Context ctx,OptionDialog dialog, String[] i, int[] idrs, boolean left) {
    items = i;
    icons = idrs;
    this.inflater = LayoutInflater.from(ctx);
    leftAligned = left;
    this.dialog=dialog;
  }

  @Override
  public int getCount() {

    // items must be non-null, or this throws NullPointerException; OptionDialog passes its own
    // items field.
    return items.length;
  }

  @Override
  public Object getItem(int position) {

    return items[position];
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;

    // The row layout is chosen only on inflation. A recycled view keeps its layout, which stays
    // consistent because leftAligned is set only in the constructor.
    if (convertView == null) {
      if (leftAligned) {
        convertView = inflater.inflate(Layout.base_dialog_list_item, null);
      } else {
        convertView = inflater.inflate(com.evriza.platform.Layout.base_dialog_list_item_align_center, null);
      }
      holder = new ViewHolder();
      holder.icon = (ImageView) convertView
          .findViewById(ViewIds.dialog_item_image);
      holder.text = (TextView) convertView.findViewById(ViewIds.dialog_item_text);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();

    }
    // Only centered rows, which OptionDialog uses in mode 201, get a text click listener;
    // left-aligned rows rely on the ListView's item click.
    if (leftAligned == false) {
      // Set on every call, so a recycled row reports the position it now shows.
      holder.text.setOnClickListener(new ItemClickListener(this,position));
    }

    // The check allows a row layout without the image view.
    if (holder.icon != null) {
      // A non-empty icons array is indexed by position, so it must be at least as long as items; a
      // null or empty array hides the icon.
      if (icons != null && icons.length != 0) {
        holder.icon.setImageResource(icons[position]);
        holder.icon.setVisibility(View.VISIBLE);
      } else {
        holder.icon.setVisibility(View.GONE);
      }
    }
    holder.text.setText(items[position]);
    return convertView;
  }

  class ViewHolder {
    ImageView icon;
    TextView text;
  }

}
