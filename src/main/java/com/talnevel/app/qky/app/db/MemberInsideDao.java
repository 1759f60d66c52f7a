/*
 * Stores contact Members in the inside database and rebuilds them as a map keyed by user name.
 * getContactList reads every row and gives each member a one-character section header. Two special
 * entries get an empty header. A member gets "#" when its stored alphabet name, or its user name
 * if that is empty, starts with a digit, or when the first letter from getSelling falls outside
 * a–z. Any other member gets that letter in upper case. saveContactList replaces the whole table.
 */
package com.talnevel.app.qky.app.db;

import android.content.Context;
import android.text.TextUtils;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.talnevel.app.qky.app.global.helper.DBInsideHelper;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.utils.parser.CharacterParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MemberInsideDao 操作类.
 */
public class MemberInsideDao extends AbDBDaoImpl<Member> {

	public static final String TABLE_NAME = "Member";

    public MemberInsideDao(Context context){
        super(new DBInsideHelper(context),Member.class);
    }
    
    /**
     * 获取联系人列表
     */
    public Map<String, Member> getContactList() {
    	
    	Map<String,Member> users = new HashMap<String,Member>();
    	
    	// Loads every row of the table, with no filter.
    	List<Member> membersList = rawQuery("select * from "+TABLE_NAME, null, Member.class);
    	
        for (Member user : membersList) {
        	
            String username = user.getUser_name();
            String alphabeticLetter = user.getAlphabetname();
            
            //获取首字母
            CharacterParser parser = CharacterParser.getInstance();
            // user_name must be non-empty and getSelling must return a non-empty string, or
            // substring throws.
            String selling = parser.getSelling(username.substring(0, 1));
            String headerName = selling.substring(0, 1).toUpperCase();
            
            user.setAlphabetname(headerName);
            
            if(TextUtils.isEmpty(alphabeticLetter)){
            	// An empty stored alphabet name falls back to the user name for the digit test.
            	alphabeticLetter = username;
            }
            
            if (username.equals("item_new_friends") || username.equals("item_groups")) {
            	// These two special entries always get an empty header.
            	user.setAlphabetname("");            	
            	
            } else {
                //设置头像首字母
                if (Character.isDigit(alphabeticLetter.charAt(0))) {
                    user.setAlphabetname("#");
                } else {
                	//获取首字母
                    CharacterParser cParser = CharacterParser.getInstance();
                    String cParserSelling = cParser.getSelling(username.substring(0, 1));
                    String cParserHeaderName = cParserSelling.substring(0, 1).toUpperCase();
                    
                    user.setAlphabetname(cParserHeaderName);
                    
                	char header = user.getAlphabetname().toLowerCase().charAt(0);
                    // For example, a spelling starting with "z" gives "Z" and stays, while one
                    // starting with a symbol becomes "#".
                    if (header < 'a' || header > 'z'){
                        user.setAlphabetname("#");
                    }
                }
            }
            
            // If two rows share a user name, the later row replaces the earlier one in the map.
            users.put(username, user);
        }
        
        return users;
    }
    
    /**
     * 保存联系人列表
     * @param contactList
     */
    public void saveContactList(List<Member> contactList) {
    	
    	// Clears the table first, so afterwards it holds only the given list, and an empty list
    	// leaves it empty.
    	deleteAll();
    	
        for (Member user : contactList) {
           insert(user);
        }
    }

}
