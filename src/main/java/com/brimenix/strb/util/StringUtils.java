package com.brimenix.strb.util;

import com.brimenix.strb.bean.SelectedSpecification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具类：校验、价格和日期的格式
 */
public class StringUtils {

    private static final Pattern CELL_PHONE = Pattern.compile("1\\d{10}");

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");

    /**
     * null, "" and blank strings are empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11 digits starting with 1, e.g. "13800138000".
     */
    public static boolean isCellPhone(String str) {
        return str != null && CELL_PHONE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 18 chars (17 digits, then a digit or X) with a yyyyMMdd birth date at index 6, or the old
     * 15 digits with yyMMdd (19yy) there. The check digit is not verified.
     */
    public static boolean isIdCard(String str) {
        if (str == null || !ID_CARD.matcher(str).matches()) {
            return false;
        }
        String birth = str.length() == 18 ? str.substring(6, 14) : "19" + str.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            return !format.parse(birth).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 12.5 gives "¥12.50".
     */
    public static String getPriceString(double price) {
        return "¥" + getPriceNumString(price);
    }

    /**
     * 12.5 gives "12.50".
     */
    public static String getPriceNumString(double price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * The part of getPriceString before the decimal point: 12.5 gives "¥12".
     */
    public static String getPriceStringIntPart(double price) {
        String str = getPriceString(price);
        return str.substring(0, str.indexOf('.'));
    }

    /**
     * The rest of getPriceString from the decimal point: 12.5 gives ".50".
     */
    public static String getPriceStringFractPart(double price) {
        String str = getPriceString(price);
        return str.substring(str.indexOf('.'));
    }

    /**
     * Each spec as "name:itemName", joined by ";", e.g. "颜色:红色;尺码:L". null or no specs give "".
     * This string is also the spec argument sent to the server.
     */
    public static String getSpecStr(List<SelectedSpecification> specs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; specs != null && i < specs.size(); i++) {
            if (i > 0) {
                sb.append(';');
            }
            sb.append(specs.get(i).getName()).append(':').append(specs.get(i).getItemName());
        }
        return sb.toString();
    }

    /**
     * Today as "yyyy-MM-dd", e.g. "2015-08-01".
     */
    public static String getCurDateStr() {
        return getDateString(new Date());
    }

    /**
     * Parses "yyyy-MM-dd" to local midnight of that day; null when it does not parse.
     */
    public static Date toDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats as "yyyy-MM-dd", the form toDate parses.
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
