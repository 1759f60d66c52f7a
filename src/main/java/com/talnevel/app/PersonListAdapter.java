/*
 * Renders the check-user rows of CompanySettingMessageActivity, each with an avatar, a name and a
 * chosen mark whose clicks go to ChooseClickListener. refreshListView replaces the persons list.
 * Once it is given the activity's receivers list, adapter and activity share one list object. That
 * shared list is what lets SetPersonChooseTask change a row in receivers and then redraw with
 * notifyDataSetChanged.
 */
package com.talnevel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.model.PersonModel;

import java.util.ArrayList;
import java.util.List;

class PersonListAdapter extends BaseAdapter {

	final CompanySettingMessageActivity activity;
	List<PersonModel> persons = new ArrayList<PersonModel>();

	PersonListAdapter(CompanySettingMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are not used; every row returns 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_company_setting_check_person, null);
		}
		ImageView headImage = (ImageView) convertView
				.findViewById(R.id.company_setting_person_item_head);
		TextView nameText = (TextView) convertView
				.findViewById(R.id.company_setting_person_item_name);
		ImageView choose = (ImageView) convertView
				.findViewById(R.id.company_setting_person_item_choose);
		// A null or empty image path shows the placeholder. Otherwise the path is appended to the
		// server root and loaded through bitmapUtils.
		if (persons.get(position).getImages() == null
				|| "".equals(persons.get(position).getImages())) {
			headImage.setImageResource(R.drawable.app_zhanweitu);
		} else {
			activity.bitmapUtils.display(headImage, "http://manage.service.example/"
					+ persons.get(position).getImages());
		}
		nameText.setText(persons.get(position).getName());
		// 0:未选中；1:选中
		if (persons.get(position).getIsChoose() == 0) {
			choose.setBackgroundResource(R.drawable.client_right_default);
		} else {
			choose.setBackgroundResource(R.drawable.company_check_right);
		}
		// A new listener is set on every bind, so a recycled row acts on its current position.
		choose.setOnClickListener(new ChooseClickListener(this, position));
		return convertView;
	}

	public void refreshListView(List<PersonModel> persons) {
		// Keeps the given list by reference and does not copy it.
		this.persons = persons;
		notifyDataSetChanged();
	}
}
