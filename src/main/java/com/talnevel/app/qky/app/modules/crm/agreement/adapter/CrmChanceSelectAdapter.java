/*
 * Lists CrmChance items as single-choice rows showing the chance name and company name, with a
 * mark on the one selected row. The selection is kept only as a position index, selectItem, which
 * the host sets and reads. getView compares each row's position with that index while binding.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.crm.CrmChance;

import java.util.List;

public class CrmChanceSelectAdapter extends ArrayAdapter<CrmChance> {

  private Context mContext;
  private int res;
  private LayoutInflater mlayoutInflater;
  /**
   * The value -1 means no row is selected, since no list position equals it.
   */
  private int selectItem = -1;

  public CrmChanceSelectAdapter(Context _context, int _resId, List<CrmChance> crmChances) {
    super(_context, _resId, crmChances);
    this.res = _resId;
    this.mContext = _context;
    this.mlayoutInflater = LayoutInflater.from(mContext);
  }

  public int getSelectItem() {
    return selectItem;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    CrmChanceSelectViewHolder holder = null;
    if (convertView == null) {
      holder = new CrmChanceSelectViewHolder(this);
      convertView = mlayoutInflater.inflate(res, null);
      holder.textLabel = (TextView) convertView.findViewById(R.id.text);
      holder.ownerLabel = (TextView) convertView.findViewById(R.id.owner);
      holder.selectedView = (ImageView) convertView.findViewById(R.id.selected);

      convertView.setTag(holder); // holder信息存进去，下次使用无需重新加载
    } else {
      holder = (CrmChanceSelectViewHolder) convertView.getTag(); // 从缓存中拿视图以及holder的信息
    }
    CrmChance crmChance = this.getItem(position);
    if (crmChance != null) {
      if (!TextUtils.isEmpty(crmChance.getChancename()))
        holder.textLabel.setText(crmChance.getChancename());
      else holder.textLabel.setText("");

      if (!TextUtils.isEmpty(crmChance.getCompanyname()))
        holder.ownerLabel.setText(crmChance.getCompanyname());
      else holder.ownerLabel.setText("");
    }

    // This check runs even for a null item, so the mark always matches the position; for example,
    // with selectItem 2 only the third row shows the image.
    if (position == selectItem) {
      holder.selectedView.setVisibility(View.VISIBLE);
    } else {
      holder.selectedView.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Only stores the index: visible rows change only when getView runs again, for example after
   * notifyDataSetChanged. The index also stays fixed if the list is reordered.
   */
  public void setSelectItem(int selectItem) {
    this.selectItem = selectItem;
  }

}
