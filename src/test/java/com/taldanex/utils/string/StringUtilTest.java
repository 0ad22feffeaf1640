/*
 * Pins the behaviour of StringUtil's static helpers through fixed inputs, including edge cases
 * with null, empty, blank and invalid values.
 */
package com.taldanex.utils.string;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilTest {

  @Test
  public void lastIndexOfFallsBackToUpperThenLowerCase() {
    // The exact search finds B at 4. In xyzABC there is no a, so the upper-case A at 3 is used.
    // Neither ABC nor its upper form occurs in xyzabc, so lower-case abc gives 3.
    assertEquals(4, StringUtil.lastIndexOf("abcaBc", "B"));
    assertEquals(3, StringUtil.lastIndexOf("xyzABC", "a"));
    assertEquals(3, StringUtil.lastIndexOf("xyzabc", "ABC"));
    assertEquals(-1, StringUtil.lastIndexOf("aBc", "bc"));
  }

  @Test
  public void iosMatchesUserAgent() {
    assertTrue(StringUtil.IOS("Mozilla (iPhone; CPU iPhone OS)", "iPhone"));
    assertFalse(StringUtil.IOS("Mozilla (Linux; Android)", "iPhone"));
    assertFalse(StringUtil.IOS(" ", " "));
  }

  @Test
  public void getFileSizeAtItsLimits() {
    // Exactly 1024 stays in the smaller unit, and a decimal place appears only for fractional
    // values: 1536 / 1024 = 1.5 KB and 1572864 / 1048576 = 1.5 M.
    assertEquals("1024 B", StringUtil.getFileSize(1024L));
    assertEquals("1.5 KB", StringUtil.getFileSize(1536L));
    assertEquals("1024 KB", StringUtil.getFileSize(1048576L));
    assertEquals("1.5 M", StringUtil.getFileSize(1572864L));
    assertEquals("0 B", StringUtil.getFileSize(null));
  }

  @Test
  public void padding() {
    assertEquals("**7", StringUtil.lpad("7", 3, "*"));
    assertEquals("007", StringUtil.lpadZero("7", 3));
    assertEquals("1234", StringUtil.lpadZero("1234", 3));
    assertEquals("7**", StringUtil.rpad("7", 3, "*"));
    // Commas are added only on the sides that lack them, and empty input stays empty.
    assertEquals(",1,2,", StringUtil.padLR("1,2"));
    assertEquals(",1,", StringUtil.padLR(",1,"));
    assertEquals("", StringUtil.padLR(""));
  }

  @Test
  public void getLongNameIsEighteenDigits() {
    assertTrue(StringUtil.getLongName().matches("\\d{18}"));
  }

  @Test
  public void getMinNumberGivesSmallest() {
    assertEquals(Integer.valueOf(2), StringUtil.getMinNumber(new String[] { "5", "2", "9" }));
    assertEquals(Integer.valueOf(-1), StringUtil.getMinNumber(new String[0]));
    // A -1 in the input gives the same result as an empty array.
    assertEquals(Integer.valueOf(-1), StringUtil.getMinNumber(new String[] { "-1", "5" }));
  }

  @Test
  public void objectConversions() {
    assertNull(StringUtil.objToStr(null));
    assertEquals("12", StringUtil.objToStr(12));
    assertNull(StringUtil.objToLong(null));
    assertEquals(Long.valueOf(12), StringUtil.objToLong("12"));
    // Unparseable text gives null from objToLong but 0 from objToInt.
    assertNull(StringUtil.objToLong("x"));
    assertEquals(Integer.valueOf(0), StringUtil.objToInt(null));
    assertEquals(Integer.valueOf(12), StringUtil.objToInt(12L));
    assertEquals(Integer.valueOf(0), StringUtil.objToInt("x"));
  }

  @Test
  public void joinAndSplit() {
    assertEquals("a,b,c", StringUtil.array2String(new String[] { "a", "b", "c" }));
    assertEquals("", StringUtil.array2String(null));
    // Trailing empty pieces are dropped, and blank or empty input gives null. convert2LongArray
    // trims each piece before parsing.
    assertArrayEquals(new String[] { "1", "2" }, StringUtil.convert2StrArray("1,2,,", ","));
    assertArrayEquals(new String[] { "12" }, StringUtil.convert2StrArray("12", ","));
    assertNull(StringUtil.convert2StrArray(" ", ","));
    assertArrayEquals(new Long[] { 1L, 2L }, StringUtil.convert2LongArray(" 1, 2", ","));
    assertNull(StringUtil.convert2LongArray("", ","));
  }
}
