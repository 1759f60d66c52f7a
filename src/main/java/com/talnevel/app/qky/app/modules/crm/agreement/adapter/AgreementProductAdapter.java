/*
 * Shows a list of Product rows, each with a name, a quantity and minus/plus buttons that edit the
 * quantity in place. Each getView binds a recycled or new row through an
 * AgreementProductViewHolder. It then replaces the row's click listeners with ones that capture
 * that position's Product and holder, so a button always changes the item the row currently shows.
 * Quantity edits are written back with setNum, so they survive rebinding. A tap on the number
 * itself is only forwarded, by position, to the listener set through setProductNumListener.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.crm.Product;

import java.util.List;

public class AgreementProductAdapter extends ArrayAdapter<Product> {

  private Context mContext;
  private int res;
  private LayoutInflater mlayoutInflater;
  private AbImageLoader mAbImageLoader;

  public AgreementProductAdapter(Context _context, int _resId, List<Product> _orgEntries) {
    super(_context, _resId, _orgEntries);
    this.res = _resId;
    this.mContext = _context;
    this.mlayoutInflater = LayoutInflater.from(mContext);

    mAbImageLoader = new AbImageLoader(mContext);
    mAbImageLoader.setMaxWidth(160);
    mAbImageLoader.setMaxHeight(160);
    mAbImageLoader.setLoadingImage(2130838364);
    mAbImageLoader.setErrorImage(2130838363);
    mAbImageLoader.setEmptyImage(2130838365);

  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final AgreementProductViewHolder holder;
    if (convertView == null) {
      holder = new AgreementProductViewHolder(this);
      convertView = mlayoutInflater.inflate(res, null);
      holder.productName = (TextView) convertView.findViewById(R.id.name);
      holder.productNum = (TextView) convertView.findViewById(R.id.num);
      holder.productNumDel = (ImageView) convertView.findViewById(R.id.minus);
      holder.productNumAdd = (ImageView) convertView.findViewById(R.id.plus);

      holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootview);

      convertView.setTag(holder); // holder信息存进去，下次使用无需重新加载
    } else {
      holder = (AgreementProductViewHolder) convertView.getTag(); // 从缓存中拿视图以及holder的信息
    }
    final Product item = this.getItem(position);
    if (item != null) {
      if (item.getName() != null) {
        holder.productName.setText(item.getName());
      } else {
        holder.productName.setText("");
      }

      // Quantities are stored as strings, and one that is null or not a whole number falls back to
      // 1; for example, "abc" shows 1 with minus disabled.
      long num = 1;
      try {
        num = Long.parseLong(item.getNum());
      } catch (Exception e) {
        num = 1;
      }

      holder.productNum.setText(num + "");
      // Minus is enabled only above 1 and plus only below 999999999, so a quantity of exactly
      // 999999999 disables plus.
      if (num > 1) // 大于1 默认可用
        holder.productNumDel.setEnabled(true);
      else holder.productNumDel.setEnabled(false);

      if (num < 999999999)
        holder.productNumAdd.setEnabled(true);
      else holder.productNumAdd.setEnabled(false);
    }

    // 数量减按钮
    holder.productNumDel.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        long num = 1;
        try {
          num = Long.parseLong(item.getNum());
        } catch (Exception e) {
          num = 1;
        }

        // Decreasing never goes below 1: both 1 and an unparsable value stay at 1.
        if (num - 1 <= 0) num = 1;
        else num--;

        item.setNum(num + "");
        holder.productNum.setText(num + "");

        if (num == 1) holder.productNumDel.setEnabled(false);
        else holder.productNumDel.setEnabled(true);

        if (num < 999999999) holder.productNumAdd.setEnabled(true);
        else holder.productNumAdd.setEnabled(false);
      }
    });

    // 数量加按钮
    holder.productNumAdd.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        long num = 1;
        try {
          num = Long.parseLong(item.getNum());
        } catch (Exception e) {
          num = 1;
        }
        // There is no upper clamp here; the limit comes from the plus button being disabled. For
        // example, 999999998 + 1 gives 999999999, which disables plus in the lines below.
        num++;
        item.setNum(num + "");
        holder.productNum.setText(num + "");

        if (num > 1) holder.productNumDel.setEnabled(true);
        else holder.productNumDel.setEnabled(false);

        if (num < 999999999) holder.productNumAdd.setEnabled(true);
        else holder.productNumAdd.setEnabled(false);

      }
    });

    holder.productNum.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no listener set the tap does nothing, and a listener receives the row position, not
        // the Product.
        if (mSetProcessNumListener != null) {
          mSetProcessNumListener.onSetProductNum(position);
        }
      }
    });
    return convertView;
  }

  /**
   * Callback through which the host learns that the quantity of the product at a given position
   * was tapped.
   */
  public interface OnSetProductNumListenser {
    public void onSetProductNum(int position);
  }

  OnSetProductNumListenser mSetProcessNumListener = null;

  public void setProductNumListener(OnSetProductNumListenser _setProcessNumListener) {
    mSetProcessNumListener = _setProcessNumListener;
  }
}
