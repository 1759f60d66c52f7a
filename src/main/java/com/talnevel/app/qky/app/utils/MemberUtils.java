/*
 * Reads and writes contact members in the app's local database, loads the phone's address book
 * into Member objects, and assigns and sorts contacts by a first-letter index taken from the
 * pinyin of the nick or name. The static methods each open and close their own database or cursor,
 * so no state is shared between calls. An instance instead snapshots the application's in-memory
 * member map when it is built: the constructor fills contactList and then contactNameList, and
 * getColorText depends on that order to colour "@name" mentions in a piece of text.
 */
package com.talnevel.app.qky.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.db.MemberInsideDao;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.utils.PinyinFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 好友相关
 *
 */
public class MemberUtils {

	/** 联系人对象数据集合 */
	private List<Member> contactList;

	/**
	 * 初始化数据
	 */
	public MemberUtils() {
		// Builds both lists once here; later changes to the application's member map are not seen
		// by this instance.
		initData();
	}

	/**
	 * 删除一个联系人
	 * @param context
	 * @param member
	 */
	public static void deleteContact(Context context,Member member){
		MemberInsideDao memberDao = new MemberInsideDao(context);
		memberDao.startReadableDatabase();
		// Both the readable and writable handles are opened before the DAO call and closed
		// afterwards, so each call stands alone.
		memberDao.startWritableDatabase(false);
		int resultCode = memberDao.delete(member.getId());
		// A result of 0 means no row matched the id; this is only logged and the caller gets no
		// signal.
		if(resultCode==0){
			AbLogUtil.i(context, "联系人删除失败");
		}
		memberDao.closeDatabase();
	}
	/**
	 * 获取所有的联系人
	 * @param context
	 * @return
	 */
	public static List<Member> getAllContact(Context context){
		// Null columns and selection return every column of every row in the Member table, in the
		// database's own order.
		return queryContact(context, "Member", null, null, null, null, null, null);
	}
	
	/**
	 * 按Id查数据库联系人
	 * @param context
	 * @param id
	 * @return
	 */
	public static Member getContactById(Context context,int id){
		MemberInsideDao memberDao = new MemberInsideDao(context);
		memberDao.startReadableDatabase();
		memberDao.startWritableDatabase(false);
		Member queryOne = memberDao.queryOne(id);
		memberDao.closeDatabase();
		return queryOne;
	}
	/**
	 * 查询联系人执行级别的数据
	 * @param context
	 * @return
	 */
	public static List<Member> getContactByLevel(Context context){
		// Only rows whose isfollow column holds the string "1" are returned.
		return queryContact(context, "Member", null, "isfollow = ?", new String[]{"1"}, null, null, null);
	}
	/**
	 * 查询联系人一条数据
	 * @param context
	 * @param sysid
	 * @return
	 */
	public static Member getContactByRetionId(Context context,String sysid){
		List<Member> member = queryContact(context, "Member", null, "sysid = ?", new String[]{sysid}, null, null, null);
		// Returns the first match if several rows share the sysid, and null if none do.
		if(member!=null&&member.size()>0){
			return member.get(0);
		}
		return null;
	}
	/**
	 * The two index constants below must match the positions in this projection: name first,
	 * number second.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {  
        Phone.DISPLAY_NAME, Phone.NUMBER};  
  
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;  
  
    private static final int PHONES_NUMBER_INDEX = 1;  
	/**
	 * 查询手机联系人
	 * @param context
	 * @return
	 */
	public static List<Member> getPhoneContacts(Context context){
		List<Member> member = new ArrayList<Member>();
		ContentResolver resolver = context.getContentResolver();  
		  
        // 获取手机联系人  
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);  
  
        if (phoneCursor != null) {  
            while (phoneCursor.moveToNext()) {   
            	//得到手机号码  
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX).replaceAll(" ","");  
              //得到联系人名称  
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);   
                
            	// Entries with no number are skipped entirely, even if they have a name.
            	if (TextUtils.isEmpty(phoneNumber))  
                continue;  
            	 
            	 Member contact = new Member();   
            	 if (!TextUtils.isEmpty(contactName)) {
            		 contact.setUser_name(contactName);
            	 }else{
            		 // A contact without a display name is listed under its number, and
            		 // setUserHearder then files it under "#" because it starts with a digit.
            		 contact.setUser_name(phoneNumber);
            	 }
            	 contact.setMobile(phoneNumber);
            	 setUserHearder(contact);
            	 member.add(contact);

            }
  
            phoneCursor.close();  
        }
        // The returned list is already in index order, with "#" entries first.
        if(member.size()>0){
        	MemberUtils.sortByAlphaname(member);
        }
		return member;
	}
	

	   
	/**
	 * 数据库查询联系人
	 * @param context
	 */
	public static List<Member> queryContact(Context context,String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy){
		List<Member> list = new ArrayList<Member>();
		DBInsideHelper dbHelper = new DBInsideHelper(context);
		SQLiteDatabase dbReadable = dbHelper.getReadableDatabase();
		// The cursor is read by column name, so the queried table must contain every column listed
		// below. If one is missing, getColumnIndex gives -1, the read throws, and the error is
		// caught and logged. The method then returns only the rows built before that point.
		Cursor cursor = dbReadable.query(table,columns, selection, selectionArgs, groupBy, having, orderBy);
		try {
			if(cursor!=null){
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String user_role = cursor.getString(cursor.getColumnIndex("user_role"));
					String listid = cursor.getString(cursor.getColumnIndex("listid"));
					String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
					String email = cursor.getString(cursor.getColumnIndex("email"));
					String userhead_160 = cursor.getString(cursor.getColumnIndex("userhead_160"));
					String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
					String sysid = cursor.getString(cursor.getColumnIndex("sysid"));
					String alphabetname = cursor.getString(cursor.getColumnIndex("alphabetname"));
					int unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unreadMsgCount"));
					String nick = cursor.getString(cursor.getColumnIndex("nick"));
					String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
					String sex = cursor.getString(cursor.getColumnIndex("sex"));
					String phone = cursor.getString(cursor.getColumnIndex("phone"));
					String departid = cursor.getString(cursor.getColumnIndex("departid"));
					String remark = cursor.getString(cursor.getColumnIndex("remark"));
					String labels = cursor.getString(cursor.getColumnIndex("labels"));
					String userid = cursor.getString(cursor.getColumnIndex("userid"));
					String lang = cursor.getString(cursor.getColumnIndex("lang"));
					String specificurl = cursor.getString(cursor.getColumnIndex("specificurl"));
					String departname = cursor.getString(cursor.getColumnIndex("departname"));
					String drolename = cursor.getString(cursor.getColumnIndex("drolename"));
					String departroleid = cursor.getString(cursor.getColumnIndex("departroleid"));
					String depart_rolename = cursor.getString(cursor.getColumnIndex("depart_rolename"));
					String createtime = cursor.getString(cursor.getColumnIndex("createtime"));
					String userhead_50 = cursor.getString(cursor.getColumnIndex("userhead_50"));
					String userhead_20 = cursor.getString(cursor.getColumnIndex("userhead_20"));
					String telphone = cursor.getString(cursor.getColumnIndex("telphone"));
					String userqq = cursor.getString(cursor.getColumnIndex("userqq"));
					String sinaweibo = cursor.getString(cursor.getColumnIndex("sinaweibo"));
					String ceo_memberid = cursor.getString(cursor.getColumnIndex("ceo_memberid"));
					String isfollow = cursor.getString(cursor.getColumnIndex("isfollow"));
					Member member = new Member();
					member.setId(id);
					member.setUser_role(user_role);
					member.setListid(listid);
					member.setUser_name(user_name);
					member.setEmail(email);
					member.setUserhead_160(userhead_160);
					member.setMobile(mobile);
					member.setSysid(sysid);
					member.setAlphabetname(alphabetname);
					member.setUnreadMsgCount(unreadMsgCount);
					member.setNick(nick);
					member.setBirthday(birthday);
					member.setSex(sex);
					member.setPhone(phone);
					member.setDepartid(departid);
					member.setRemark(remark);
					member.setLabels(labels);
					member.setUserid(userid);
					member.setLang(lang);
					member.setSpecificurl(specificurl);
					member.setDepartname(departname);
					member.setDrolename(drolename);
					member.setDepartroleid(departroleid);
					member.setDepart_rolename(depart_rolename);
					member.setCreatetime(createtime);
					member.setUserhead_50(userhead_50);
					member.setUserhead_20(userhead_20);
					member.setTelphone(telphone);
					member.setUserqq(userqq);
					member.setSinaweibo(sinaweibo);
					member.setCeo_memberid(ceo_memberid);
					member.setIsfollow(isfollow);
					list.add(member);
				}
			}
		} catch (Exception e) {
			AbLogUtil.e(context, "database error");
		}finally{
			// The cursor and the database are closed even after a failure, so the caller never has
			// to close anything.
			if (cursor != null)
			cursor.close();
			if (dbReadable.isOpen()) {
				dbReadable.close();
			}
		}
		return list;
	}
	private void getContactList() {
		// Rebuilds the list from the application's member map, leaving out the entry under the key
		// "item_groups".
		contactList.clear();
		Map<String, Member> memberlist = QKYApplication.getInstance()
				.getmMemberMap();
		for (Map.Entry<String, Member> entry : memberlist.entrySet()) {
			if (!entry.getKey().equals("item_groups")) {
				contactList.add(entry.getValue());
			}
		}
		// 排序
		Collections.sort(contactList, new Comparator<Member>() {

			@Override
			public int compare(Member lhs, Member rhs) {
				// Orders by the stored alphabetname only. Unlike sortByAlphaname, it applies no
				// special rule for "#".
				return lhs.getAlphabetname().compareTo(rhs.getAlphabetname());
			}
		});

	}

	private List<String> contactNameList;

	private List<String> getStringNameList() {
		// Each entry is the user name prefixed with "@", e.g. "Li" becomes "@Li", which is the
		// form getColorText searches for.
		contactNameList = new ArrayList<String>();
		for (int i = 0; i < contactList.size(); i++) {
			contactNameList.add("@" + contactList.get(i).getUser_name());
		}
		return contactNameList;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		contactList = new ArrayList<Member>();
		getContactList();
		getStringNameList();
	}

	/**
	 * 插入一个联系人
	 * @param context
	 * @param member
	 */
	public static void insertContact(Context context,Member member){
		// The DAO's insert result of -1 marks a failed insert; this is logged and not thrown.
		MemberInsideDao memberDao = new MemberInsideDao(context);
		memberDao.startReadableDatabase();
		memberDao.startWritableDatabase(false);
		long resultCode = memberDao.insert(member);
		if(resultCode==-1){
			AbLogUtil.i(context, "联系人插入数据库失败");
		}
		memberDao.closeDatabase();
	}
	
	/**
	 * 修改一个联系人
	 * @param context
	 * @param member
	 */
	public static void updateContact(Context context,Member member){
		MemberInsideDao memberDao = new MemberInsideDao(context);
		memberDao.startReadableDatabase();
		memberDao.startWritableDatabase(false);
		// The update result is ignored, so a member that matches no row fails silently.
		memberDao.update(member);
		memberDao.closeDatabase();
	}
	/**
	 * 设置headerData
	 * 
	 * @param member
	 */
	public static Member setUserHearder(Member member) {
		// The index letter comes from the nick when it is non-empty, otherwise from the user name.
		String headerName = null;
		if (!TextUtils.isEmpty(member.getNick())) {
			headerName = member.getNick();
		} else {
			headerName = member.getUser_name();
		}
		if (headerName != null&&headerName.length()>0) {
			// A name starting with a digit, e.g. "8Lee", is filed under "#".
			if (Character.isDigit(headerName.charAt(0))) {
				member.setAlphabetname("#");
			} else {

				try {
					// Converts only the first character to pinyin, keeps its first letter, and
					// upper-cases it. If the conversion throws, alphabetname keeps whatever value
					// the member already had.
					member.setAlphabetname(PinyinFormatter.formatToPinYin(headerName.substring(0, 1)).substring(0, 1).toUpperCase(Locale.US)); // 设置成拼音
				} catch (BadHanyuPinyinOutputFormatCombination e) {
				}
				char header = member.getAlphabetname().toLowerCase(Locale.US).charAt(0);
				// Anything that does not end up as a Latin letter, such as punctuation, is filed
				// under "#".
				if (!(header >= 'a' && header <= 'z')) {
					member.setAlphabetname("#");
				}
			}
		} else {
			member.setAlphabetname("#");
		}
		// The same object is changed in place and also returned, so callers can chain the call.
		return member;
	}
	/**
	 * 按首字母排序，"#"排在前面，首字母相同时按拼音排序
	 *
	 * @param contact_list
	 */
	public static void sortByAlphaname(List<Member> contact_list) {
		Collections.sort(contact_list, new Comparator<Member>() {
			@Override
			public int compare(Member contact1, Member contact2) {
				// "#" always sorts before any letter. Two "#" entries, or two entries with the
				// same letter, fall through to the full-name comparison below.
				if (contact2.getAlphabetname().equals("#") && !contact1.getAlphabetname().equals("#"))
					return 1;
				else if (contact1.getAlphabetname().equals("#") && !contact2.getAlphabetname().equals("#"))
					return -1;
				else if (contact1.getAlphabetname().compareTo(contact2.getAlphabetname()) == 0) {
					try {
						// Names sharing an index letter are compared by the lower-cased pinyin of
						// the whole user name; e.g. under "Z", a name whose pinyin is "zhao" comes
						// before one whose pinyin is "zhou".
						String name1 = PinyinFormatter.formatToPinYin(contact1.getUser_name())
								.toLowerCase(Locale.US);
						String name2 = PinyinFormatter.formatToPinYin(contact2.getUser_name())
								.toLowerCase(Locale.US);
						return name1.compareTo(name2);
					} catch (BadHanyuPinyinOutputFormatCombination e) {

					}
				}
				// Used for different letters, or when the pinyin conversion throws. It gives a
				// plain string order of the index letters.
				return contact1.getAlphabetname().compareTo(contact2.getAlphabetname());
			}
		});
	}
	/**
	 * Must be called on an instance, because it depends on contactNameList from the constructor.
	 * The Spannable is modified in place.
	 */
	public void getColorText(Context context,Spannable text){
		for (int i = 0; i < contactNameList.size(); i++) {

			try {
				// 名字按原文匹配，不作为正则表达式解析
				Pattern pattern = Pattern.compile(Pattern.quote(contactNameList.get(i)));
				Matcher matcher = pattern.matcher(text);
				while (matcher.find()) {
					ForegroundColorSpan span = new ForegroundColorSpan(
							Color.rgb(0, 0x99, 0xCC));
					// Every occurrence of each "@name" gets its own span in rgb(0, 153, 204).
					// Overlapping names, e.g. "@Li" inside "@Lina", both get coloured.
					text.setSpan(span, matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			} catch (Exception e) {
				// A failure for one name is logged and skipped; the remaining names are still
				// processed.
				Log.d("name", "名字有特殊字符");
			}

		}
	}
}
