/*
 * Shows one grid cell per image bucket through BucketAdapter. That adapter starts ShowAllPhoto
 * from this activity with request code 1, so a folder's selection comes back to onActivityResult.
 * onActivityResult passes the "picturelist" on as this screen's own OK result and finishes. The
 * activity adds itself to ActivityStack.activities when it is created.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;

import com.talnevel.app.qky.app.model.multimedia.ImageItem;
import com.talnevel.app.qky.core.photo.multiselect.adapter.BucketAdapter;
import com.talnevel.app.qky.core.photo.multiselect.util.ActivityStack;

import java.util.ArrayList;

public class ImageFile extends Activity
{
    private Button confirmButton;
    private Context context;
    private BucketAdapter gridAdapter;
    /**
     * The last list received from a folder screen; it is kept across results.
     */
    private ArrayList<ImageItem> selectedItems;
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    /**
     * Only an OK result for code 1 is forwarded, and the screen stays open when no list is
     * present. The same list object is returned under the same key.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        this.selectedItems = (ArrayList<ImageItem>)intent.getExtras().get("picturelist");
                    }
                    if (this.selectedItems != null) {
                        final Intent intent2 = new Intent();
                        intent2.putExtra("picturelist", this.selectedItems);
                        this.setResult(RESULT_OK, intent2);
                        this.finish();
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, intent);
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2130903618);
        ActivityStack.activities.add(this);
        this.context = this;
        this.confirmButton = (Button)this.findViewById(2131232947);
        this.confirmButton.setOnClickListener(new ImageFileClickListener(this));
        final GridView gridView = (GridView)this.findViewById(2131233515);
        // Passing this activity makes the adapter open folders with startActivityForResult instead
        // of a plain start.
        this.gridAdapter = new BucketAdapter(this);
        gridView.setAdapter(this.gridAdapter);
    }
}
