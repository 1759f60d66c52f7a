/*
 * Holds public view references for a row layout with two NoScrollGridView fields and an
 * original-content block (oringeLayout, originalContent, oreventMoreText). Unlike the other
 * holders, it has no zanLayout and no crm-prefixed collect views. It uses zanImage, dynamicZanText
 * and dynamicZanLayout instead.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.NoScrollGridView;

class NewEventAdapter$ViewHolder5
{

    public RoundAngleImageView avatar;

    public TextView            name;

    public TextView            time;

    public TextView            comfrom;

    public TextView            title;

    public TextView            content;

    public TextView            replyText;

    /**
     * gridview and oringnalgridview are two separate grids, so assigning one leaves the other
     * null.
     */
    public NoScrollGridView      gridview;

    public NoScrollGridView      oringnalgridview;

    public LinearLayout        replyLayout;

    public LinearLayout        forwardLayout;
    
    public LinearLayout        commentaryLayout;

    public LinearLayout        dynamicProcessLayout;

    public LinearLayout        collecttionLayout;

    public ImageView           collectImage;

    public TextView            collectText;

    public TextView            eventTypeText;

    public LinearLayout        oringeLayout;

    public TextView            originalContent;

    public TextView eventMoreText;

    public TextView commentText;

    public TextView oreventMoreText;

    public ImageView zanImage;
    
    public TextView dynamicZanText;

    public LinearLayout dynamicZanLayout;
    
}
