/*
 * Checks JSON parsing into a class with public fields, both for an array parsed to a list and for
 * a single object.
 */
package com.taldanex.utils.json;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class JsonUtilTest {
	public static class Record {
		public String name;
		public Date time;
	}

	@Test
	public void formatJsonReadsArrayWithDates() throws Exception {
		// The time text uses the yyyy-MM-dd HH:mm:ss pattern. The second record has no time, and
		// truncated input yields null instead of an exception.
		List<?> list = JsonUtil.formatJson("[{\"name\":\"a\",\"time\":\"2024-03-01 09:30:15\"},{\"name\":\"b\"}]",
				Record[].class);
		assertEquals(2, list.size());
		Record first = (Record) list.get(0);
		assertEquals("a", first.name);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-01 09:30:15"), first.time);
		assertEquals("b", ((Record) list.get(1)).name);
		assertNull(JsonUtil.formatJson("[{\"name\":", Record[].class));
	}

	@Test
	public void formatReadsOneObject() {
		Record r = (Record) JsonUtil.format("{\"name\":\"a\"}", Record.class);
		assertEquals("a", r.name);
		// An unknown property yields null rather than being skipped.
		assertNull(JsonUtil.format("{\"other\":1}", Record.class));
	}
}
