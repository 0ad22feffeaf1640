/*
 * Demonstrates the utility library end to end on a folder path given as the first argument. It
 * zips that folder to target/example/folder.zip, unpacks the archive under
 * target/example/unzipped/, and walks the result, printing each file's path and formatted size. It
 * then parses a fixed JSON array into Book objects and turns them into maps through BookConvert.
 */
package example;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.taldanex.utils.file.ZipUtil;
import com.taldanex.utils.json.JsonUtil;
import com.taldanex.utils.map.MapConvert;
import com.taldanex.utils.string.StringUtil;

/**
 * Uses the library as a calling program would: zips the folder named on the command line, unzips
 * it under target/, lists the files with their sizes, then reads JSON records and prints them as maps.
 */
public class Example {

	public static class Book {
		public String title;
		public Date published;
	}

	/**
	 * Maps each Book to a two-entry map keyed by its field names, so the printout shows the title
	 * and published date.
	 */
	static class BookConvert extends MapConvert<Book> {
		public Map<String, Object> convertToMap(Book book) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", book.title);
			map.put("published", book.published);
			return map;
		}
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		File zip = new ZipUtil().zipFile(args[0], "target/example/folder.zip");
		System.out.println("zipped " + args[0] + " into " + zip);
		ZipUtil.unZipFile(zip.getPath(), "target/example/unzipped/");
		System.out.println("unzipped into target/example/unzipped/:");
		print(new File("target/example/unzipped"));

		String json = "[{\"title\":\"Proofs\",\"published\":\"2024-03-01 09:30:00\"},"
				+ "{\"title\":\"Algorithms\",\"published\":\"2025-11-20 18:00:00\"}]";
		// The JSON keys match Book's public field names; the result is cast to List<Book>, which
		// the annotation on main allows.
		List<Book> books = (List<Book>) JsonUtil.formatJson(json, Book[].class);
		System.out.println("records read from JSON:");
		for (Map<String, Object> map : new BookConvert().convertToList(books)) {
			System.out.println("  " + map);
		}
	}

	private static void print(File dir) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				print(f);
			} else {
				System.out.println("  " + f.getPath() + "  " + StringUtil.getFileSize(f.length()));
			}
		}
	}
}
