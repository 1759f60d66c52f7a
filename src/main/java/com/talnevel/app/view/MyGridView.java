/*
 * GridView that measures its height with an AT_MOST limit of Integer.MAX_VALUE >> 2, so GridView
 * measures a height that holds every row instead of scrolling inside a smaller height.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}
	
	@Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        //设置大小属性  
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                    MeasureSpec.AT_MOST);  
        //调用父类的测量方法，将宽度、高度设置到view中  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
