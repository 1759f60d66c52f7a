/*
 * Binds CrmInvoice items to rows showing the payment term, date, paid state, amount, remark,
 * content and type. getView reuses or inflates a row through an InvoiceViewHolder tag and then
 * fills each field. Fields whose values are empty are blanked or hidden, so most of a recycled
 * row's old text does not carry over.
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
import com.talnevel.app.qky.app.model.crm.CrmInvoice;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class InvoiceAdapter extends ArrayAdapter<CrmInvoice> {

  private Context mContext;
  private int res;
  private LayoutInflater mlayoutInflater;

  public InvoiceAdapter(Context _context, int _resId, List<CrmInvoice> invoiceList) {
    super(_context, _resId, invoiceList);
    this.res = _resId;
    this.mContext = _context;
    this.mlayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    InvoiceViewHolder holder = null;
    if (convertView == null) {
      holder = new InvoiceViewHolder(this);
      convertView = mlayoutInflater.inflate(res, null);
      holder.moneyBackTimes = (TextView) convertView.findViewById(R.id.moneyBackTimes);
      holder.moneyBackTime = (TextView) convertView.findViewById(R.id.moneyBackTime);
      holder.state = (TextView) convertView.findViewById(R.id.state);
      holder.moneyNum = (TextView) convertView.findViewById(R.id.moneyNum);
      holder.description = (TextView) convertView.findViewById(R.id.description);
      holder.content = (TextView) convertView.findViewById(R.id.content);
      holder.paytype = (TextView) convertView.findViewById(R.id.paytype);

      convertView.setTag(holder); // holder信息存进去，下次使用无需重新加载
    } else {
      holder = (InvoiceViewHolder) convertView.getTag(); // 从缓存中拿视图以及holder的信息
    }
    CrmInvoice invoice = this.getItem(position);

    if (invoice != null) {
      // The term is wrapped in parentheses and followed by a string resource; for example, term
      // "3" gives "(3)" plus that text, and an empty term shows "(0)".
      if (!TextUtils.isEmpty(invoice.getTerm()))
        holder.moneyBackTimes.setText("(" + invoice.getTerm() + ")"
            + mContext.getResources().getString(R.string.customcontacts_contact_detail_third));
      else
        holder.moneyBackTimes.setText("(0)"
            + mContext.getResources().getString(R.string.customcontacts_contact_detail_third));

      if (!TextUtils.isEmpty(invoice.getDate())) {
        // Keeps the first 10 characters of the date string; a shorter one throws
        // StringIndexOutOfBoundsException, which is caught and leaves the field blank.
        try {
          holder.moneyBackTime.setText(invoice.getDate().substring(0, 10));
        } catch (Exception e) {
          holder.moneyBackTime.setText("");
        }
      } else holder.moneyBackTime.setText("");

      // Only "0" and "1" show the state, each with its own color and text, and any other flag
      // hides it. An empty flag clears the text but keeps whatever visibility the recycled row
      // had.
      if (!TextUtils.isEmpty(invoice.getPayflag())) {
        if ("0".equals(invoice.getPayflag())) {
          holder.state.setVisibility(View.VISIBLE);
          holder.state.setTextColor(mContext.getResources().getColor(
              R.color.android_qky_common_red_one));
          holder.state.setText(mContext.getResources().getString(R.string.activity_invoice_state_fk)); // 未付款
        } else if ("1".equals(invoice.getPayflag())) {
          holder.state.setVisibility(View.VISIBLE);
          holder.state.setTextColor(mContext.getResources().getColor(
              R.color.android_blue_textcolor_one));
          holder.state.setText(mContext.getResources().getString(R.string.activity_invoice_state_wfk)); // 已付款
        } else {
          holder.state.setVisibility(View.GONE);
        }
      } else holder.state.setText("");

      // Grouping is off with no fraction digits under DecimalFormat's default half-even rounding,
      // so 1234.5 shows "1234" and 1235.5 shows "1236".
      DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
      df.setGroupingUsed(false);
      df.setMaximumFractionDigits(0);
      holder.moneyNum.setText("" + df.format(invoice.getMoney()));

      if (!TextUtils.isEmpty(invoice.getRemark())) {
        // The remark is made visible again explicitly because a recycled row may have had it
        // hidden by an invoice without one.
        holder.description.setVisibility(View.VISIBLE);
        holder.description.setText(invoice.getRemark());
      } else {
        holder.description.setText("");
        holder.description.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(invoice.getContent()))
        holder.content.setText(invoice.getContent());
      else holder.content.setText("");

      if (!TextUtils.isEmpty(invoice.getType()))
        holder.paytype.setText(invoice.getType());
      else holder.paytype.setText("");
    }
    return convertView;
  }

}
