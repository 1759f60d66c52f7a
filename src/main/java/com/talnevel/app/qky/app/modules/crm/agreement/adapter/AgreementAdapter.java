/*
 * Binds a list of CrmAgreement items to rows inflated from a caller-supplied layout, showing each
 * agreement's theme, total amount and status. getView inflates a row only when the list offers no
 * recycled view. It caches that row's three TextViews in an AgreementViewHolder stored as the
 * view's tag, then refills them from the item at the requested position.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.R;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class AgreementAdapter extends ArrayAdapter<CrmAgreement> {

  private Context mContext;
  private int res;
  private LayoutInflater mlayoutInflater;

  public AgreementAdapter(Context _context, int _resId, List<CrmAgreement> agreementList) {
    super(_context, _resId, agreementList);
    this.res = _resId;
    this.mContext = _context;
    this.mlayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AgreementViewHolder holder = null;
    if (convertView == null) {
      holder = new AgreementViewHolder(this);
      convertView = mlayoutInflater.inflate(res, null);
      holder.agreementName = (TextView) convertView.findViewById(R.id.agreementname);
      holder.totalMoney = (TextView) convertView.findViewById(R.id.totalmoney);
      holder.state = (TextView) convertView.findViewById(R.id.state);

      convertView.setTag(holder); // holder信息存进去，下次使用无需重新加载
    } else {
      holder = (AgreementViewHolder) convertView.getTag(); // 从缓存中拿视图以及holder的信息
    }
    CrmAgreement agreement = this.getItem(position);
    // A null item skips all three setText calls, so a recycled row keeps the text it last showed.
    if (agreement != null) {
      if (!TextUtils.isEmpty(agreement.getTheme()))
        holder.agreementName.setText(agreement.getTheme());
      else holder.agreementName.setText("");

      // The amount is formatted with grouping off and no fraction digits, which rounds half-even,
      // then parsed back to a long and passed to QkyCommonUtils.customFormat with the pattern
      // ",###". For example, an amount of 12345.6 becomes the string "12346" and then the long
      // 12346.
      DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
      df.setGroupingUsed(false);
      df.setMaximumFractionDigits(0);
      if (TextUtils.isEmpty(df.format(agreement.getTotalmoney()))) {
        holder.totalMoney.setText("");
      } else {
        long money = Long.parseLong(df.format(agreement.getTotalmoney()).replaceAll(",", ""));
        holder.totalMoney.setText(QkyCommonUtils.customFormat(",###", money));
      }

      if (!TextUtils.isEmpty(agreement.getStatus())) holder.state.setText(agreement.getStatus());
      else holder.state.setText("");
    }
    return convertView;
  }

}
