/*
 * Closes a repair with a level and a note. The repair id comes from the launch intent, and four
 * rows act as one radio group that sets repairType from 1 to 4. Each row's click sets the level
 * and redraws all four rows, so exactly one is highlighted after any tap. Submitting disables the
 * button and runs ParkDispatchTask with the id, the level and the note text, all as strings. The
 * back button closes the screen without sending anything.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 维修结束
 */
public class RepairsEndActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	TextView submitButton;
	
	private EditText contentEdit;
	
	private LinearLayout type4Layout;
	private LinearLayout type3Layout;
	private LinearLayout type2Layout;
	private LinearLayout type1Layout;	
	
	private ImageView radio4;
	private ImageView radio3;
	private ImageView radio2;
	private ImageView radio1;
	
	private TextView label4;
	private TextView label3;
	private TextView label2;
	private TextView label1;
	
	/**
	 * Replaced in onCreate by the "id" extra. It stays -1 when the extra is missing, and that -1
	 * is what gets sent.
	 */
	private int repairId = -1;
	/**
	 * Sent as 4 when no row is tapped before submitting.
	 */
	private int repairType = 4;
	
	private void bindViews(){
		backButton = (ImageView)findViewById(R.id.mycorp_back);
		backButton.setOnClickListener(this);
		submitButton = (TextView)findViewById(R.id.pgrepairs_end_complete);
		submitButton.setOnClickListener(this);
		contentEdit = (EditText)findViewById(R.id.pgrepairs_end_content);
		
		type4Layout = (LinearLayout)findViewById(R.id.pgrepairs_level_4_layout);
		type4Layout.setOnClickListener(this);
		radio4 = (ImageView)findViewById(R.id.pgrepair_radio_4);
		label4 = (TextView)findViewById(R.id.pgrepair_label_4);
		
		type3Layout = (LinearLayout)findViewById(R.id.pgrepairs_level_3_layout);
		type3Layout.setOnClickListener(this);
		radio3 = (ImageView)findViewById(R.id.pgrepair_radio_3);
		label3 = (TextView)findViewById(R.id.pgrepair_label_3);
		
		type2Layout = (LinearLayout)findViewById(R.id.pgrepairs_level_2_layout);
		type2Layout.setOnClickListener(this);
		radio2 = (ImageView)findViewById(R.id.pgrepair_radio_2);
		label2 = (TextView)findViewById(R.id.pgrepair_label_2);
		
		type1Layout = (LinearLayout)findViewById(R.id.pgrepairs_level_1_layout);
		type1Layout.setOnClickListener(this);
		radio1 = (ImageView)findViewById(R.id.pgrepair_radio_1);
		label1 = (TextView)findViewById(R.id.pgrepair_label_1);
		

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mycorp_back:
			finish();
			break;
		case R.id.pgrepairs_end_complete:
			// Turned off before the task starts so repeated taps can't send the request twice.
			// Nothing in this class turns it back on.
			submitButton.setClickable(false);
			ParkDispatchTask task = new ParkDispatchTask(this);
			// Parameters in order: repair id, level and note, so a repair 57 at level 3 sends
			// "57", "3" and the note.
			task.execute(new String[]{""+repairId, ""+repairType, contentEdit.getText().toString()});
			break;
		// Each row case sets its own level, shows the checked drawable and orange text
		// (0xFFFF8E08), and resets the other three to their unchecked drawables and grey text
		// (0xFF999999). Adding a level means changing every case.
		case R.id.pgrepairs_level_4_layout:
			repairType = 4;
			radio4.setBackgroundResource(R.drawable.aradio_checked);
			label4.setTextColor(0xFFFF8E08);
			
			// Each row keeps the same unchecked drawable in every case, for example row 3 always
			// uses aradio_unchecked_3 and row 2 aradio_unchecked_1.
			radio3.setBackgroundResource(R.drawable.aradio_unchecked_3);
			label3.setTextColor(0xFF999999);
			
			radio2.setBackgroundResource(R.drawable.aradio_unchecked_1);
			label2.setTextColor(0xFF999999);
			
			radio1.setBackgroundResource(R.drawable.aradio_unchecked_0);
			label1.setTextColor(0xFF999999);
			break;
		case R.id.pgrepairs_level_3_layout:
			repairType = 3;
			radio4.setBackgroundResource(R.drawable.aradio_unchecked_4);
			label4.setTextColor(0xFF999999);
			
			radio3.setBackgroundResource(R.drawable.aradio_checked_3);
			label3.setTextColor(0xFFFF8E08);
			
			radio2.setBackgroundResource(R.drawable.aradio_unchecked_1);
			label2.setTextColor(0xFF999999);
			
			radio1.setBackgroundResource(R.drawable.aradio_unchecked_0);
			label1.setTextColor(0xFF999999);
			break;
		case R.id.pgrepairs_level_2_layout:
			repairType = 2;
			radio4.setBackgroundResource(R.drawable.aradio_unchecked_4);
			label4.setTextColor(0xFF999999);
			
			radio3.setBackgroundResource(R.drawable.aradio_unchecked_3);
			label3.setTextColor(0xFF999999);
			
			radio2.setBackgroundResource(R.drawable.aradio_checked_2);
			label2.setTextColor(0xFFFF8E08);
			
			radio1.setBackgroundResource(R.drawable.aradio_unchecked_0);
			label1.setTextColor(0xFF999999);
			break;
		case R.id.pgrepairs_level_1_layout:
			repairType = 1;
			radio4.setBackgroundResource(R.drawable.aradio_unchecked_4);
			label4.setTextColor(0xFF999999);
			
			radio3.setBackgroundResource(R.drawable.aradio_unchecked_3);
			label3.setTextColor(0xFF999999);
			
			radio2.setBackgroundResource(R.drawable.aradio_unchecked_1);
			label2.setTextColor(0xFF999999);
			
			radio1.setBackgroundResource(R.drawable.aradio_checked_0);
			label1.setTextColor(0xFFFF8E08);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pcrepairs_end);
		Intent inIntent = this.getIntent();

		// Must be read before any submit, because the click handler sends whatever repairId holds.
		repairId = inIntent.getIntExtra("id", -1);
		bindViews();
	}
}
