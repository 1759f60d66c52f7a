/*
 * Turns emoticon codes of the form "[ee_n]", for n from 1 to 99, into inline images in text. A
 * static map pairs a literal pattern for each code with the drawable name ee_n. addSmiles runs
 * every pattern over a Spannable and attaches an ImageSpan to each match, getSmiledText wraps
 * plain text before doing the same, and containsKey tests whether a whole string is one code.
 */
package com.talnevel.app.qky.app.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类：文字中的表情代码（如"[ee_1]"）显示为同名的表情图片（drawable/ee_1）。
 * 表情面板通过反射按名字读取下面的字段，所以字段名必须与表情图片名一致
 */
public class SmileUtils {

	/**
	 * Each constant's value is its own name in square brackets; the static block below builds the
	 * same 99 codes by number, so a constant added here alone does not render.
	 */
	public static final String ee_1 = "[ee_1]";
	public static final String ee_2 = "[ee_2]";
	public static final String ee_3 = "[ee_3]";
	public static final String ee_4 = "[ee_4]";
	public static final String ee_5 = "[ee_5]";
	public static final String ee_6 = "[ee_6]";
	public static final String ee_7 = "[ee_7]";
	public static final String ee_8 = "[ee_8]";
	public static final String ee_9 = "[ee_9]";
	public static final String ee_10 = "[ee_10]";
	public static final String ee_11 = "[ee_11]";
	public static final String ee_12 = "[ee_12]";
	public static final String ee_13 = "[ee_13]";
	public static final String ee_14 = "[ee_14]";
	public static final String ee_15 = "[ee_15]";
	public static final String ee_16 = "[ee_16]";
	public static final String ee_17 = "[ee_17]";
	public static final String ee_18 = "[ee_18]";
	public static final String ee_19 = "[ee_19]";
	public static final String ee_20 = "[ee_20]";
	public static final String ee_21 = "[ee_21]";
	public static final String ee_22 = "[ee_22]";
	public static final String ee_23 = "[ee_23]";
	public static final String ee_24 = "[ee_24]";
	public static final String ee_25 = "[ee_25]";
	public static final String ee_26 = "[ee_26]";
	public static final String ee_27 = "[ee_27]";
	public static final String ee_28 = "[ee_28]";
	public static final String ee_29 = "[ee_29]";
	public static final String ee_30 = "[ee_30]";
	public static final String ee_31 = "[ee_31]";
	public static final String ee_32 = "[ee_32]";
	public static final String ee_33 = "[ee_33]";
	public static final String ee_34 = "[ee_34]";
	public static final String ee_35 = "[ee_35]";
	public static final String ee_36 = "[ee_36]";
	public static final String ee_37 = "[ee_37]";
	public static final String ee_38 = "[ee_38]";
	public static final String ee_39 = "[ee_39]";
	public static final String ee_40 = "[ee_40]";
	public static final String ee_41 = "[ee_41]";
	public static final String ee_42 = "[ee_42]";
	public static final String ee_43 = "[ee_43]";
	public static final String ee_44 = "[ee_44]";
	public static final String ee_45 = "[ee_45]";
	public static final String ee_46 = "[ee_46]";
	public static final String ee_47 = "[ee_47]";
	public static final String ee_48 = "[ee_48]";
	public static final String ee_49 = "[ee_49]";
	public static final String ee_50 = "[ee_50]";
	public static final String ee_51 = "[ee_51]";
	public static final String ee_52 = "[ee_52]";
	public static final String ee_53 = "[ee_53]";
	public static final String ee_54 = "[ee_54]";
	public static final String ee_55 = "[ee_55]";
	public static final String ee_56 = "[ee_56]";
	public static final String ee_57 = "[ee_57]";
	public static final String ee_58 = "[ee_58]";
	public static final String ee_59 = "[ee_59]";
	public static final String ee_60 = "[ee_60]";
	public static final String ee_61 = "[ee_61]";
	public static final String ee_62 = "[ee_62]";
	public static final String ee_63 = "[ee_63]";
	public static final String ee_64 = "[ee_64]";
	public static final String ee_65 = "[ee_65]";
	public static final String ee_66 = "[ee_66]";
	public static final String ee_67 = "[ee_67]";
	public static final String ee_68 = "[ee_68]";
	public static final String ee_69 = "[ee_69]";
	public static final String ee_70 = "[ee_70]";
	public static final String ee_71 = "[ee_71]";
	public static final String ee_72 = "[ee_72]";
	public static final String ee_73 = "[ee_73]";
	public static final String ee_74 = "[ee_74]";
	public static final String ee_75 = "[ee_75]";
	public static final String ee_76 = "[ee_76]";
	public static final String ee_77 = "[ee_77]";
	public static final String ee_78 = "[ee_78]";
	public static final String ee_79 = "[ee_79]";
	public static final String ee_80 = "[ee_80]";
	public static final String ee_81 = "[ee_81]";
	public static final String ee_82 = "[ee_82]";
	public static final String ee_83 = "[ee_83]";
	public static final String ee_84 = "[ee_84]";
	public static final String ee_85 = "[ee_85]";
	public static final String ee_86 = "[ee_86]";
	public static final String ee_87 = "[ee_87]";
	public static final String ee_88 = "[ee_88]";
	public static final String ee_89 = "[ee_89]";
	public static final String ee_90 = "[ee_90]";
	public static final String ee_91 = "[ee_91]";
	public static final String ee_92 = "[ee_92]";
	public static final String ee_93 = "[ee_93]";
	public static final String ee_94 = "[ee_94]";
	public static final String ee_95 = "[ee_95]";
	public static final String ee_96 = "[ee_96]";
	public static final String ee_97 = "[ee_97]";
	public static final String ee_98 = "[ee_98]";
	public static final String ee_99 = "[ee_99]";

	/**
	 * One shared factory, used by getSmiledText to build the Spannable it fills.
	 */
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/** 表情代码 -> 表情图片名 */
	private static final Map<Pattern, String> emoticons = new LinkedHashMap<Pattern, String>();

	static {
		// Pattern.quote makes the brackets literal, and the closing bracket keeps "[ee_1]" from
		// matching inside "[ee_10]". The LinkedHashMap keeps insertion order, so codes are tried
		// from 1 up to 99.
		for (int i = 1; i <= 99; i++) {
			emoticons.put(Pattern.compile(Pattern.quote("[ee_" + i + "]")), "ee_" + i);
		}
	}

	/**
	 * 把文字中的表情代码换成表情图片
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, String> entry : emoticons.entrySet()) {
			// Each of the 99 patterns scans the whole text, so the cost grows with the text length
			// times the number of codes.
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// Image spans lying wholly inside this match are removed so that a repeat call
				// replaces images rather than stacking them; a span that reaches outside the match
				// leaves this match without a new image.
				for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
					if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()) {
						spannable.removeSpan(span);
					} else {
						set = false;
						break;
					}
				}
				if (set) {
					hasChanges = true;
					// The drawable is looked up by name at runtime, so a code shows an image only
					// if a drawable with that name, such as ee_5, exists in the app package.
					int resId = context.getResources().getIdentifier(entry.getValue(), "drawable",
							context.getPackageName());
					// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code out of the
					// image span.
					spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// True when at least one image was set; spans that were only removed do not count.
		return hasChanges;
	}

	/**
	 * 带表情图片的文字
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// The spans go onto the new Spannable built from text, and that object is returned whether
		// or not any code matched.
		Spannable spannable = spannableFactory.newSpannable(text);
		addSmiles(context, spannable);
		return spannable;
	}

	/**
	 * 是否是表情代码
	 */
	public static boolean containsKey(String key) {
		for (Pattern pattern : emoticons.keySet()) {
			// matches() needs the whole key to be a code: "[ee_5]" gives true, while "a[ee_5]" and
			// "[ee_100]" give false.
			if (pattern.matcher(key).matches()) {
				return true;
			}
		}
		return false;
	}
}
