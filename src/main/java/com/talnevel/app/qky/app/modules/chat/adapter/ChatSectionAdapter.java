package com.talnevel.app.qky.app.modules.chat.adapter;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * 聊天分组列表的适配器：按首字母分段（getSections 为各段的字母，getPositionForSection 为段的首行），
 * 供 ChatWorkerMemberLetterBar 跳转
 */
public abstract class ChatSectionAdapter extends BaseAdapter implements SectionIndexer {
}
