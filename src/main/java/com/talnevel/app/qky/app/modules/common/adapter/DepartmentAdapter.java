/*
 * Binds departments to checkable rows grouped under letter headers and serves as a SectionIndexer
 * for a fast-scroll letter bar. getSections walks the items once and builds two SparseIntArray
 * maps, section to first position and position to section, which the other two indexer methods
 * read. Those methods therefore need getSections to have run first, and the items should be sorted
 * so that equal letters sit together. In getView a header shows only where the letter changes, and
 * a check icon reflects each item's checkable and selected flags.
 */
package com.talnevel.app.qky.app.modules.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.talnevel.app.qky.app.model.department.Department;
import com.talnevel.app.qky.app.model.department.SuperDepartMent;
import com.talnevel.app.qky.app.modules.common.view.DepartMentLetterBar;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends ArrayAdapter<SuperDepartMent> implements
        SectionIndexer {

    private Context mContext;
    private DepartMentLetterBar sidebar;
    private int res;
    /**
     * Both maps are null until getSections runs, and they are rebuilt on each call.
     */
    private SparseIntArray positionOfSection;
    private SparseIntArray sectionOfPosition;
    private LayoutInflater layoutInflater;
    public AbImageLoader mAbImageLoader = null;

    public DepartmentAdapter(Context context, int resource,
            List<SuperDepartMent> objects, DepartMentLetterBar sidebar) {
        super(context, resource, objects);
        mContext = context;
        res = resource;
        this.sidebar = sidebar;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public SuperDepartMent getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Position 0 gets its own view type, so the list never recycles the first row into other
     * positions or the reverse. This matches the count of 2 returned by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown section maps to the first
        // row.
        return positionOfSection.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

    @Override
    public Object[] getSections() {
        positionOfSection = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();

        int count = getCount();
        List<String> list = new ArrayList<String>();
        // Section 0 is a fixed label from a string resource, mapped to position 0 both ways.
        list.add(getContext().getString(2131165447));
        positionOfSection.put(0, 0);
        sectionOfPosition.put(0, 0);

        // A new section starts whenever the letter differs from the last section name. Letters A,
        // A, B give sections [label, A, B], positionOfSection {0:0, 1:0, 2:2} and
        // sectionOfPosition {0:1, 1:1, 2:2}. Unsorted A, B, A would produce two separate A
        // sections.
        for (int i = 0; i < count; i++) {
            String letter = getItem(i).getDepartment().getAlphabetname();

            int section = list.size() - 1;
            // If the last section name is null, no new section is opened, and the item joins that
            // section.
            if (list.get(section) != null
                    && !list.get(section).equals(letter)) {
                list.add(letter);
                section++;
                positionOfSection.put(section, i);
            }
            sectionOfPosition.put(i, section);
        }

        return list.toArray(new String[list.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DepartmentViewHolder holder = null;
        if (convertView == null) {
            holder = new DepartmentViewHolder(this);
            convertView = layoutInflater.inflate(res, null);
            holder.nameTextview = (TextView) convertView
                    .findViewById(2131233284);
            holder.tvHeader = (TextView) convertView.findViewById(2131233223);
            holder.line = convertView.findViewById(2131231810);
            holder.isSelect = (ImageView) convertView
                    .findViewById(2131233283);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }

        SuperDepartMent superDepartMent = null;

        superDepartMent = getItem(position);
        if (superDepartMent != null) {
            Department department = null;
            department = superDepartMent.getDepartment();
            if (department != null) {
                String header = department.getAlphabetname();
                // A letter header is shown only where the letter changes from the previous row
                if (position != 0
                        && (header == null || header.equals(getItem(
                                position - 1).getDepartment()
                                .getAlphabetname()))) {
                    holder.tvHeader.setVisibility(View.GONE);
                    holder.line.setVisibility(View.VISIBLE);
                } else if ("".equals(header)) {
                    holder.tvHeader.setVisibility(View.GONE);
                    holder.line.setVisibility(View.VISIBLE);
                } else {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.GONE);
                    holder.tvHeader.setText(header);
                }
                if (!TextUtils.isEmpty(department.getName())) {
                    holder.nameTextview.setText(department.getName());
                } else {
                    holder.nameTextview.setText("");
                }
            }
            
            // A non-checkable item gets its own icon whatever its selected flag; otherwise the
            // icon shows selected or unselected.
            if (!superDepartMent.isCanCheck()) {
                holder.isSelect
                        .setImageResource(2130838359);
            } else if (superDepartMent.isSelect()) {
                holder.isSelect
                        .setImageResource(2130838358);
            } else {
                holder.isSelect
                        .setImageResource(2130838360);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
