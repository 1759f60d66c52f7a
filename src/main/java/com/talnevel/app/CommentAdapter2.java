/*
 * Adapts a list of comment models into single TextView rows. Each row shows the creator name and
 * the content. When the comment's receive id differs from the id given at construction, the row is
 * written as a reply that names the receiver. HTML font tags colour the joining text and the
 * content black.
 */
package com.talnevel.app;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnevel.app.model.DynamicConmentModel;

import java.util.ArrayList;
import java.util.List;

class CommentAdapter2 extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is held by reference, so later changes to that
     * list show after notifyDataSetChanged.
     */
    private List<DynamicConmentModel> comments = new ArrayList<DynamicConmentModel>();
    private int receiverId;
    final CompanyMainActivity activity;

    public CommentAdapter2(CompanyMainActivity a, List<DynamicConmentModel> comments, int receiverId) {
    	activity=a;
        this.comments = comments;
        this.receiverId = receiverId;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView comment;

        // Recycled rows are reused, and only their text is rewritten.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.layout_single_comment, null);
        }

        comment = (TextView) convertView.findViewById(R.id.comment);
        // Example: with receiverId 5, a comment whose receive id is 5 shows as name:content, and
        // one whose receive id is 7 shows as name回复other:content.
        if (comments.get(position).getReceiveId() == receiverId) {
            comment.setText(Html.fromHtml(comments.get(position).getCreName() + ":" + "<font color='black'>"
            + comments.get(position).getContent() + "</font>"));
        } else {
            comment.setText(Html.fromHtml(comments.get(position).getCreName()
                    + "<font color='black'>回复</font>" + comments.get(position).getReceiveName()
                    + ":" + "<font color='black'>" + comments.get(position).getContent() + "</font>"));
        }

        // The tag holds the model so click handlers can read the comment behind the row.
        convertView.setTag(comments.get(position));

        return convertView;
    }

}
