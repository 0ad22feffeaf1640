/*
 * Static helpers for strings: a case-tolerant last-index search, padding and comma wrapping,
 * readable byte sizes, a timestamp name, and conversions between objects, numbers and delimited
 * arrays. No state is shared; convert2LongArray builds on convert2StrArray, lpadZero on lpad, and
 * padLR(String) on padLR(String, String).
 */
package com.taldanex.utils.string;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

  /***
   * 先检索 indexStr，再检索大写的 indexStr，最后检索小写的 indexStr
   */
  public static int lastIndexOf(String source, String indexStr) {
    // Returns -1 only when all three searches miss; for example "File.TXT" with ".txt" misses
    // exactly, then finds ".TXT" at 4.
    int index = source.lastIndexOf(indexStr);
    if (index == -1) {
      index = source.lastIndexOf(indexStr.toUpperCase());
    }
    if (index == -1) {
      index = source.lastIndexOf(indexStr.toLowerCase());
    }
    return index;
  }

  /***
   * userAgent 不为空且包含 str 时返回 true
   */
  public static boolean IOS(String userAgent, String str) {
    if (StringUtils.isNotBlank(userAgent) && (userAgent.indexOf(str) != -1)) {
      return true;
    }
    return false;
  }

  /***
   * 获取文件的大小
   */
  public static String getFileSize(Long size) {
    String s = "0 B";
    if (size != null) {
      DecimalFormat df = new DecimalFormat("#.##");
      // Both thresholds are strict, so 1024 gives "1024 B", 1536 gives "1.5 KB" and exactly
      // 1048576 gives "1024 KB".
      if (size > 1024 * 1024) {
        s = df.format((double) size / 1024 / 1024) + " M";
      } else if (size > 1024) {
        s = df.format((double) size / 1024) + " KB";
      } else {
        s = size + " B";
      }
    }
    return s;
  }

  public static String lpad(String str, int length, String replace) {
    // The whole replace text is prepended each pass, so lpad("7", 4, "ab") yields "abab7", longer
    // than length; input already long enough returns unchanged.
    while (str.length() < length) {
      // 在原始字符串左侧补充 replace
      str = replace + str;
    }
    return str;
  }

  public static String lpadZero(String str, int length) {
    return lpad(str, length, "0");
  }

  public static String rpad(String str, int length, String replace) {
    while (str.length() < length) {
      str = str + replace;
    }
    return str;
  }

  public static String padLR(String str, String replace) {
    if (StringUtils.isNotBlank(str)) {
      // Each side gets the separator only if it is missing, so "1,2" becomes ",1,2," and ",1,"
      // stays; blank or null input is returned as is.
      if (!str.startsWith(replace)) {
        str = replace + str;
      }
      if (!str.endsWith(replace)) {
        str = str + replace;
      }
    }
    return str;
  }

  public static String padLR(String str) {
    return padLR(str, ",");
  }

  public static String getLongName() {
    Timestamp now = new Timestamp((new Date()).getTime());
    // Yields 18 digits, with milliseconds zero-padded to four places.
    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
    return fmt.format(now).trim();
  }

  public static Integer getMinNumber(String[] nums) {
    // Null or empty input returns -1; otherwise the first element seeds the minimum, so
    // {"5","-2","3"} gives -2.
    Integer minNum = -1;
    if ((nums != null) && (nums.length > 0)) {
      for (int i = 0; i < nums.length; i++) {
        Integer n = Integer.parseInt(nums[i]);
        if (i == 0) {
          minNum = n;
        } else {
          if (n < minNum) {
            minNum = n;
          }
        }
      }
      return minNum;
    } else {
      return minNum;
    }
  }

  public static String objToStr(Object obj) {
    if (obj != null) {
      return obj.toString();
    }
    return null;
  }

  public static Long objToLong(Object obj) {
    if (obj != null) {
      try {
        // Unparseable text gives null here, whereas objToInt gives 0 for both null and unparseable
        // input.
        return Long.parseLong(obj.toString());
      } catch (NumberFormatException e) {
        return null;
      }
    }
    return null;
  }

  public static Integer objToInt(Object obj) {
    if (obj != null) {
      try {
        return Integer.parseInt(obj.toString());
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    return 0;
  }

  public static String array2String(String[] arrays) {
    String str = "";
    if ((arrays != null) && (arrays.length > 0)) {
      // Joins with commas, so {"a","b"} gives "a,b"; null or empty input gives "".
      for (int i = 0; i < arrays.length; i++) {
        if (str != "") {
          str = str + ",";
        }
        str = str + arrays[i];
      }
      return str;
    }
    return str;
  }

  public static String[] convert2StrArray(String str, String sign) {
    String[] array = null;
    if (StringUtils.isNotBlank(str)) {
      // String.split treats sign as a regular expression; a blank or absent sign gives a
      // one-element array, and blank str gives null.
      if (StringUtils.isNotBlank(sign) && (str.indexOf(sign) != -1)) {
        array = str.split(sign);
      } else {
        array = new String[] { str };
      }
    }
    return array;
  }

  public static Long[] convert2LongArray(String str, String sign) {
    String[] array = convert2StrArray(str, sign);
    Long[] longArray = null;
    if (array != null && array.length > 0) {
      longArray = new Long[array.length];
      int count = 0;
      for (String id : array) {
        // Each piece is trimmed first, so "1, 2" gives {1, 2}.
        longArray[count] = Long.parseLong(id.trim());
        count++;
      }
      return longArray;
    }
    return longArray;
  }

}
