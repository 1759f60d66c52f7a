/*
 * Static helpers for the app's screens: DecimalFormat-based formatting of numbers, money, prices
 * and phone numbers, input-field watchers that show or hide a title, clear button or money label
 * as text appears, and checks of the signed-in identity. The identity checks read the identity
 * list held by QKYApplication and answer false when that list is missing. The watcher helpers only
 * add listeners, so the views keep whatever visibility they had until the text first changes.
 */
package com.talnevel.app.qky.app.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbStrUtil;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.model.community.Community;
import com.talnevel.app.qky.app.model.personal.Identity;
import com.talnevel.app.qky.app.model.personal.IdentityList;
import com.talnevel.app.view.CustomProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 公共工具类
 */
public class QkyCommonUtils {

	/**
	 * 获取应用的版本名称
	 */
	public static String getApplicationVersionName(Context context) {
		// This initial value is what callers get when the package lookup fails.
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 创建带提示文字的加载框（未显示）
	 */
	public static Dialog createProgressDialog(Context context, String msg) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setDialogMessage(msg);
		return dialog;
	}

	/**
	 * 按格式（如",###"）格式化数字
	 */
	public static String customFormat(String pattern, Long value) {
		// DecimalFormat uses the default locale's symbols; with a comma as the grouping mark,
		// ",###" turns 1234567 into "1,234,567".
		return new DecimalFormat(pattern).format(value);
	}

	/**
	 * 验证手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		return com.talnevel.app.util.AppCommonUtils.isMobileNO(mobiles);
	}

	/** The text without its Chinese characters. */
	public static String removeChinese(String str) {
		// Tests one char at a time and keeps each char for which AbStrUtil.isContainChinese is
		// false; a null str throws.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			String c = String.valueOf(str.charAt(i));
			if (!AbStrUtil.isContainChinese(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no active network, and that counts as not
		// connected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 输入框有内容时显示其标题，无内容时隐藏
	 */
	public static void setTextChangeLinster(EditText editText, TextView titleText) {
		// Each call adds another watcher and never removes earlier ones, so calling it twice on
		// one field attaches two.
		editText.addTextChangedListener(new TitleShowWatcher(titleText));
	}

	/**
	 * 输入框有内容时显示其清除按钮，无内容时隐藏
	 */
	public static void setTextChangeLinster(EditText editText, ImageView clearView) {
		editText.addTextChangedListener(new ClearShowWatcher(clearView));
	}

	/**
	 * 当前身份是否以CEO登录（是CEO圈子成员：ceo_memberid 不为空也不为"0"）
	 */
	public static boolean isCeoLogin(Context context) {
		// The application context must be a QKYApplication, or this cast throws
		// ClassCastException.
		IdentityList identityList = ((QKYApplication) context.getApplicationContext()).mIdentityList;
		Identity identity = identityList == null ? null : identityList.getIdentity();
		// Example: ceo_memberid "123" gives true, while null, "" or "0" give false.
		return identity != null && !TextUtils.isEmpty(identity.getCeo_memberid()) && !"0".equals(identity.getCeo_memberid());
	}

	/**
	 * 提示对话框：标题、内容和一个确定按钮
	 */
	public static void showDialog(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * 按格式格式化小数，如 ",##0.00"
	 */
	public static String customFormatDouble(String pattern, double value) {
		return new java.text.DecimalFormat(pattern).format(value);
	}

	/**
	 * 产品单价：去掉千分位逗号再解析，原文带小数点时保留两位小数，如 "1,234.5" 为 "1,234.50"，"1234" 为 "1,234"；
	 * 不是数字时为null
	 */
	public static String formatPrice(String price) {
		try {
			// Commas are dropped before parsing, but the decimal check looks at the original text:
			// "1,234.5" parses to 1234.5 and takes ",##0.00", giving "1,234.50". Only
			// NumberFormatException is caught, so a null price throws instead of returning null.
			double value = Double.parseDouble(price.replaceAll(",", ""));
			return customFormatDouble(price.contains(".") ? ",##0.00" : ",###", value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 输入框有内容时显示其清除按钮和标题，无内容时隐藏
	 */
	public static void setTextChangeLinster(EditText editText, View clearView, TextView titleText) {
		// clearView must not be null here, because ClearShowWatcher uses it at the first text
		// change; the five-argument overload below is the one that accepts null.
		editText.addTextChangedListener(new TitleShowWatcher(titleText));
		editText.addTextChangedListener(new ClearShowWatcher(clearView));
	}

	/**
	 * 隐藏手机号中间四位，如 138****5678；不足11位的原样返回
	 */
	public static String formatMobile(String mobile) {
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		// Keeps the first three and last four chars, so "13812345678" gives "138****5678" and
		// "+8613812345678" gives "+86****5678".
		return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}

	/**
	 * 输入框有内容时显示其清除按钮和标题，无内容时隐藏；最多输入 maxLength 个字
	 */
	public static void setTextChangeLinster(EditText editText, View clearView, TextView titleText, Context context,
			int maxLength) {
		// 调用处不用清除按钮时传 null
		editText.addTextChangedListener(new TitleShowWatcher(titleText));
		if (clearView != null) {
			editText.addTextChangedListener(new ClearShowWatcher(clearView));
		}
		// setFilters replaces any filters the field already had; LengthFilter counts chars, so
		// with maxLength 20 typing or pasting stops at 20.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	/**
	 * 金额输入框有内容时显示其金额符号，无内容时隐藏
	 */
	public static void setTextChangeMoneyLinster(EditText editText, TextView iconText, Context context) {
		// TitleShowWatcher hides with INVISIBLE, so the money symbol keeps its layout space while
		// hidden.
		editText.addTextChangedListener(new TitleShowWatcher(iconText));
	}

	/**
	 * 金额输入框有内容时显示其清除按钮和标题，无内容时隐藏
	 */
	public static void setMoneyTextChangeLinster(EditText editText, View clearView, TextView titleText) {
		setTextChangeLinster(editText, clearView, titleText);
	}

	/**
	 * 金额输入框有内容时显示其清除按钮、标题和金额符号，无内容时隐藏
	 */
	public static void setMoneyTextChangeLinster(EditText editText, View clearView, TextView titleText,
			TextView moneyLabel) {
		setTextChangeLinster(editText, clearView, titleText);
		// The money label gets its own TitleShowWatcher and follows the same visibility rule as
		// the title.
		editText.addTextChangedListener(new TitleShowWatcher(moneyLabel));
	}

	/**
	 * 金额加千分位，如 1234567.5 为 1,234,567.5；不是数字时原样返回
	 */
	public static String formatMoneyWithDot(String money) {
		try {
			// Up to two decimals, with trailing zeros dropped: "1000" gives "1,000" and "12.50"
			// gives "12.5". Any exception, including the NullPointerException from a null money,
			// returns the input unchanged.
			return new DecimalFormat("#,##0.##").format(Double.parseDouble(money));
		} catch (Exception e) {
			return money;
		}
	}

	/**
	 * 金额按普通写法（不用科学计数法、不加千分位），最多两位小数
	 */
	public static String formatMoneyToNormal(Double money) {
		// The "0.##" pattern neither groups digits nor uses exponent form, so 1.0E7 prints as
		// "10000000" and 5.0 as "5".
		return new DecimalFormat("0.##").format(money);
	}

	/**
	 * 这个 id 是不是当前身份自己
	 */
	public static boolean isSelf(Context context, String sysid) {
		IdentityList identityList = ((QKYApplication) context.getApplicationContext()).mIdentityList;
		// A null sysid, list or identity gives false rather than throwing.
		return identityList != null && identityList.getIdentity() != null && sysid != null
				&& sysid.equals(identityList.getIdentity().getSysid());
	}

	/**
	 * 列表全部行的高度之和（加上分隔线）
	 */
	public static int getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh row for each position,
			// and measure(0, 0) asks each row for its natural size with no limit.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		// Dividers sit only between rows: three rows of 50px with a 2px divider give 150 + 2 * 2 =
		// 154, and an empty adapter gives 0. List padding is not added.
		return height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
	}

	/**
	 * 当前身份的页面权限，依次为：
	 * 0 创建者（user_role为9）；1 管理员或创建者；2 管理员（user_role为1）；
	 * 3 CEO圈子成员（ceo_memberid 不为空也不为"0"）；4 企业版CRM（所在企业iscrm为1）；5 群聊权限（管理员或创建者）。
	 * 没有当前身份时全部为false
	 */
	public static ArrayList GetProxy(Context context) {
		// Callers read these six flags by index, so the order must stay as it is; indexes 1 and 5
		// always hold the same value.
		ArrayList<Boolean> list = new ArrayList<Boolean>();
		IdentityList identityList = ((QKYApplication) context.getApplicationContext()).mIdentityList;
		Identity identity = identityList == null ? null : identityList.getIdentity();
		Community social = identityList == null ? null : identityList.getSocial();
		String role = identity == null ? null : identity.getUser_role();
		// Any role other than "9" or "1", or a missing identity, leaves both flags false; role "9"
		// gives [true, true, false, ...].
		boolean creator = "9".equals(role);
		boolean manager = "1".equals(role);
		list.add(creator);
		list.add(creator || manager);
		list.add(manager);
		list.add(identity != null && !TextUtils.isEmpty(identity.getCeo_memberid()) && !"0".equals(identity.getCeo_memberid()));
		// Index 4 depends only on the community, so it can be true even when no identity is set.
		list.add(social != null && "1".equals(social.getIscrm()));
		list.add(creator || manager);
		return list;
	}

	/**
	 * 金额加千分位、保留两位小数；不是数字时原样返回
	 */
	public static String formatMoney(String money) {
		try {
			// A parse failure, or the NullPointerException from a null money, returns the input as
			// it came.
			return formatMoney(Double.parseDouble(money));
		} catch (Exception e) {
			return money;
		}
	}

	/**
	 * Always two decimals with grouping: 1234567.5 gives "1,234,567.50" and 0.5 gives "0.50".
	 */
	public static String formatMoney(double money) {
		return new DecimalFormat("#,##0.00").format(money);
	}
}
