/*
 * Round-trips a small tree through ZipUtil's zipping and unzipping methods inside a JUnit
 * temporary folder. setUp builds a docs folder with a.txt, sub/b.txt and an empty subfolder, plus
 * a loose c.txt. assertFolderUnzips checks that an unpacked archive reproduces docs under its own
 * name. The tests cover String and File overloads, several sources in one archive, renamed
 * entries, non-ASCII names and entries that would escape the target.
 */
package com.taldanex.utils.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ZipUtil zipUtil = new ZipUtil();
	private File docs, file;

	@Before
	public void setUp() throws Exception {
		docs = tmp.newFolder("docs");
		write(new File(docs, "a.txt"), "alpha");
		write(new File(docs, "sub/b.txt"), "beta");
		new File(docs, "empty").mkdir();
		file = tmp.newFile("c.txt");
		write(file, "gamma");
	}

	@Test
	public void zipFileRoundTripsFolderWithEmptySubfolder() throws Exception {
		// The z folder does not exist yet, so zipFile must create the archive's parent folders.
		File zip = zipUtil.zipFile(docs.getPath(), tmp.getRoot() + "/z/s.zip");
		assertFolderUnzips(zip, "out1/");
		assertFolderUnzips(zipUtil.zipFile(docs, new File(tmp.getRoot(), "z/f.zip")), "out2/");
	}

	@Test
	public void zipFilesPutsSourcesSideBySide() throws Exception {
		File zip = zipUtil.zipFiles(new String[] { file.getPath(), docs.getPath() }, tmp.getRoot() + "/s.zip");
		assertEquals("gamma", read(assertFolderUnzips(zip, "out1/"), "c.txt"));
		zip = zipUtil.zipFiles(new File[] { file, docs }, new File(tmp.getRoot(), "f.zip"));
		assertEquals("gamma", read(assertFolderUnzips(zip, "out2/"), "c.txt"));
		// With no sources, both overloads return null and leave no archive on disk.
		assertNull(zipUtil.zipFiles(new String[0], tmp.getRoot() + "/none.zip"));
		assertNull(zipUtil.zipFiles(new File[0], new File(tmp.getRoot(), "none.zip")));
		assertFalse(new File(tmp.getRoot(), "none.zip").exists());
	}

	@Test
	public void zipFilesStoresFileUnderGivenName() throws Exception {
		// The given name replaces the file's own name. The folder keeps docs as its entry root, as
		// assertFolderUnzips shows.
		File zip = zipUtil.zipFiles(new String[] { file.getPath(), docs.getPath() },
				new String[] { "renamed.txt", "ignored" }, tmp.getRoot() + "/n.zip");
		File out = assertFolderUnzips(zip, "out/");
		assertEquals("gamma", read(out, "renamed.txt"));
		assertFalse(new File(out, "c.txt").exists());
	}

	@Test
	public void unZipFileDecodesNamesAndRefusesEntriesOutsideTarget() throws Exception {
		String chinese = "\u4e2d\u6587.txt";
		write(new File(docs, chinese), "zh");
		File zip = zipUtil.zipFile(docs, new File(tmp.getRoot(), "zh.zip"));
		File out = new File(tmp.getRoot(), "zh");
		// Unzipping with the GB2312 name encoding must give back the non-ASCII file name written
		// into docs.
		ZipUtil.unZipFile(zip.getPath(), out.getPath() + "/", "GB2312");
		assertEquals("zh", read(out, "docs/" + chinese));

		File target = tmp.newFolder("w", "un7");
		// The second name tests a sibling folder whose path starts with the target's path: un7x
		// begins with un7, so a bare string-prefix check would let it through.
		for (String name : new String[] { "../x.txt", "../un7x/evil.txt" }) {
			File bad = new File(tmp.getRoot(), "bad.zip");
			// The bad archive is built directly so that the entry keeps its raw relative name.
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(bad));
			zos.putNextEntry(new ZipEntry(name));
			zos.write("evil".getBytes());
			zos.close();
			try {
				ZipUtil.unZipFile(bad.getPath(), target.getPath() + "/");
				fail("entry " + name + " was not refused");
			} catch (Exception e) {
				assertEquals("Illegal zip entry: " + name, e.getMessage());
			}
			assertFalse(new File(target, name).exists());
		}
	}

	@Test
	public void zipAndUnzipWithBareRelativeNames() throws Exception {
		// Uses paths relative to the working directory, so the finally block removes the file,
		// folder and archive the test leaves behind.
		File zip = new File("ziputil-test.zip"), out = new File("ziputil-test");
		try {
			ZipUtil.unZipFile(zipUtil.zipFile(file.getPath(), zip.getPath()).getPath(), "ziputil-test/");
			assertEquals("gamma", read(out, "c.txt"));
		} finally {
			new File(out, "c.txt").delete();
			out.delete();
			zip.delete();
		}
	}

	private File assertFolderUnzips(File zip, String outName) throws Exception {
		ZipUtil.unZipFile(zip.getPath(), tmp.getRoot() + "/" + outName);
		File out = new File(tmp.getRoot(), outName);
		assertEquals("alpha", read(out, "docs/a.txt"));
		assertEquals("beta", read(out, "docs/sub/b.txt"));
		assertTrue(new File(out, "docs/empty").isDirectory());
		return out;
	}

	private static void write(File f, String text) throws Exception {
		// Creates missing parent folders, which sub/b.txt needs.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}
}
