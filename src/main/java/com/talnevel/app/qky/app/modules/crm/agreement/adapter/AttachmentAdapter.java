/*
 * Lists CrmAttachment items, each row showing the file name and an icon chosen from the file's
 * extension. getView either reuses a recycled row through its AttachmentViewHolder tag or inflates
 * a new one. It then sets the name and walks a chain of case-insensitive extension comparisons to
 * pick the drawable.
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
import com.talnevel.app.qky.app.model.crm.CrmAttachment;

import java.util.List;

public class AttachmentAdapter extends ArrayAdapter<CrmAttachment> {

  private Context mContext;
  private int res;
  private LayoutInflater mlayoutInflater;

  public AttachmentAdapter(Context _context, int _resId, List<CrmAttachment> attachments) {
    super(_context, _resId, attachments);
    this.res = _resId;
    this.mContext = _context;
    this.mlayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AttachmentViewHolder holder = null;
    if (convertView == null) {
      holder = new AttachmentViewHolder(this);
      convertView = mlayoutInflater.inflate(res, null);
      holder.attachmentName = (TextView) convertView.findViewById(R.id.filename);
      holder.attachmentType = (ImageView) convertView.findViewById(R.id.ic_filetype);

      convertView.setTag(holder); // holder信息存进去，下次使用无需重新加载
    } else {
      holder = (AttachmentViewHolder) convertView.getTag(); // 从缓存中拿视图以及holder的信息
    }
    CrmAttachment attachment = this.getItem(position);
    // A null item leaves both the name and the icon of a recycled row as they were.
    if (attachment != null) {
      // An empty or null filename blanks the label rather than leaving the previous row's name.
      if (!TextUtils.isEmpty(attachment.getFilename()))
        holder.attachmentName.setText(attachment.getFilename());
      else holder.attachmentName.setText("");

      // Each test calls equalsIgnoreCase on the literal, so "PDF" and "pdf" both select
      // ep_icon_pdf, while a null extension matches nothing and reaches the final else. The match
      // is otherwise exact, so a value carrying a dot or spaces, such as ".pdf", also gets the
      // default icon. Because every branch, the else included, sets an image, a recycled row never
      // keeps the previous file's icon for a non-null item.
      if ("bmp".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_bmp);
      } else if ("cdr".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_cdr);
      } else if ("doc".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_doc);
      } else if ("docx".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_docx);
      } else if ("exif".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_exif);
      } else if ("fpx".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_fpx);
      } else if ("gif".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_gif);
      } else if ("htm".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_htm);
      } else if ("html".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_html);
      } else if ("jpeg".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_jpeg);
      } else if ("jpg".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_jpg);
      } else if ("pcd".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_pcd);
      } else if ("pcx".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_pcx);
      } else if ("pdf".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_pdf);
      } else if ("png".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_png);
      } else if ("ppt".equalsIgnoreCase(attachment.getExtension())
          || "pptx".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_ppt);
      } else if ("psd".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_psd);
      } else if ("svg".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_svg);
      } else if ("tga".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_tga);
      } else if ("tiff".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_tiff);
      } else if ("txt".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_txt);
      } else if ("xls".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_xls);
      } else if ("xlsx".equalsIgnoreCase(attachment.getExtension())) {
        holder.attachmentType.setImageResource(R.drawable.ep_icon_xlsx);
      } else {
        // icon for unknown file types
        holder.attachmentType.setImageResource(2130837618);
      }
    }
    return convertView;
  }

}
