/*
 * Builds zip archives from files and directories and extracts archives to a folder. Each public
 * zip method creates the archive's missing parent folder and opens a ZipOutputStream that writes
 * entry names in GB2312. It then passes each source to a recursive private zip, which writes a
 * directory entry and descends into it, or copies a file's bytes into a single entry. unZipFile
 * opens the archive, optionally with a name encoding, and walks its entries in turn. It creates
 * folders and copies file contents under the output path, and throws if an entry would resolve
 * outside that path.
 */
package com.taldanex.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * Chunk size in bytes for copying file data, used when both zipping and extracting.
	 */
	static final int BUFFER = 2048;

	/**
	 * 压缩一个文件或目录
	 * @param srcfile
	 * @param zipfile
	 * @return
	 * @throws Exception
	 */
	public File zipFile(String srcfile, String zipfile) throws Exception {
		File sf = new File(srcfile);
		File zf = new File(zipfile);
		File parantFile = zf.getParentFile();
		// Only a missing parent is created; a null parent means a bare file name relative to the
		// working directory.
		if(parantFile != null && !parantFile.exists()){ 
			parantFile.mkdirs(); 
		} 
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zf));
		// Entry names are encoded in GB2312, so names with non-ASCII characters need that same
		// encoding passed to unZipFile to read back correctly.
		out.setEncoding("GB2312");
		// The top-level entry is the source's own name, so zipping directory "a" that holds
		// "x.txt" gives the entries "a/" and "a/x.txt".
		zip(out, sf, sf.getName());
		out.close();
		return zf;
	}

	/**
	 * 压缩一个文件或目录
	 * @param srcfile
	 * @param zipfile
	 * @return
	 * @throws Exception
	 */
	public File zipFile(File srcfile, File zipfile) throws Exception {
		File parantFile = zipfile.getParentFile();
		if(parantFile != null && !parantFile.exists()){ 
			parantFile.mkdirs(); 
		} 
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
		out.setEncoding("GB2312");
		zip(out, srcfile, srcfile.getName());
		out.close();
		return zipfile;
	}

	/**
	 * 压缩多个文件或目录，和{@link #zipFiles(String[], String[], String)}区别是本方法压缩后解到同一目录中。
	 * @param srcfiles
	 * @param zipfile
	 * @return
	 * @throws Exception
	 */
	public File zipFiles(String[] srcfiles, String zipfile) throws Exception {
		// A null or empty source list returns null before any archive file is created.
		if (srcfiles == null || srcfiles.length < 1) {
			return null;
		}
		File zf = new File(zipfile);
		File parantFile = zf.getParentFile();
		if(parantFile != null && !parantFile.exists()){ 
			parantFile.mkdirs(); 
		} 
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zf));
		out.setEncoding("GB2312");
		for (int i = 0; i < srcfiles.length; i++) {
			File sf = new File(srcfiles[i]);
			// Every source is rooted at the top of the archive under its own name, whatever folder
			// it came from.
			zip(out, sf, sf.getName());
		}
		out.close();
		return zf;
	}

	/**
	 * 压缩多个文件或目录,加了保存压缩文件内的上一级目录的功能
	 * @param srcfiles
	 * @param filenames
	 * @param zipfile
	 * @return
	 * @throws Exception
	 */
	public File zipFiles(String[] srcfiles, String[] filenames, String zipfile) throws Exception {
		if (srcfiles == null || srcfiles.length < 1) {
			return null;
		}
		File zf = new File(zipfile);
		File parantFile = zf.getParentFile();
		if(parantFile != null && !parantFile.exists()){ 
			parantFile.mkdirs(); 
		} 
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zf));
		out.setEncoding("GB2312");
		for (int i = 0; i < srcfiles.length; i++) {
			File sf = new File(srcfiles[i]);
			// filenames must have at least as many items as srcfiles; filenames[i] renames the
			// entry only when source i is a plain file, for example "/d/report.txt" with
			// "docs/r.txt" is stored as "docs/r.txt".
			zip(out, sf, sf.getName(), filenames[i]);
		}
		out.close();
		return zf;
	}
	/**
	 * 压缩多个文件或目录
	 * <p>
	 * 不同文件夹支持
	 * </p>
	 * 
	 * @param srcfiles
	 * @param zipfile
	 * @return
	 * @throws Exception
	 */
	public File zipFiles(File[] srcfiles, File zipfile) throws Exception {
		if (srcfiles == null || srcfiles.length < 1) {
			return null;
		}
		File parantFile = zipfile.getParentFile();
		if(parantFile != null && !parantFile.exists()){ 
			parantFile.mkdirs(); 
		} 
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
		out.setEncoding("GB2312");
		for (int i = 0; i < srcfiles.length; i++) {
			zip(out, srcfiles[i], srcfiles[i].getName());
		}
		out.close();
		return zipfile;
	}
	/**
	 * 支援空目录
	 * 
	 * @param out
	 * @param sourceFile
	 * @param base
	 * @throws Exception
	 */
	private void zip(ZipOutputStream out, File sourceFile, String base) throws Exception {
		if (sourceFile.isDirectory()) {
			File[] fl = sourceFile.listFiles();
			// The directory entry is written before its children, even when there are none, which
			// is what keeps empty directories in the archive.
			out.putNextEntry(new ZipEntry(base + "/"));
			// Trace: base "a" becomes "a/", so child "x.txt" is zipped as "a/x.txt"; an empty base
			// leaves children with bare names.
			base = base.length() == 0 ? "" : base + "/";
			for (int i = 0; i < fl.length; i++) {
				zip(out, fl[i], base + fl[i].getName());
			}
		} else {
			byte[] buf = new byte[BUFFER];
			try (FileInputStream in = new FileInputStream(sourceFile)) {
				// The entry is started only after the file has opened, so an unreadable file
				// throws before a header is written.
				out.putNextEntry(new ZipEntry(base));
				int len;
				// read returns -1 at end of file, and the copy loop stops on any result that is
				// not positive.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.closeEntry();
			}
		}
	}

	/**
	 * 支援空目录
	 * 
	 * @param out
	 * @param sourceFile
	 * @param base
	 * @param fileName
	 *            压缩包内使用的文件名，可以传入空
	 * @throws Exception
	 */
	private void zip(ZipOutputStream out, File sourceFile, String base,
			String fileName) throws Exception {
		if (sourceFile.isDirectory()) {
			File[] fl = sourceFile.listFiles();
			out.putNextEntry(new ZipEntry(base + "/"));
			base = base.length() == 0 ? "" : base + "/";
			for (int i = 0; i < fl.length; i++) {
				// The recursion calls the three-argument zip, so fileName is dropped for directory
				// contents and nested files keep their path-based names.
				zip(out, fl[i], base + fl[i].getName());
			}
		} else {
			byte[] buf = new byte[BUFFER];
			try (FileInputStream in = new FileInputStream(sourceFile)) {
				// A blank fileName keeps the path-based name.
				base = StringUtils.isNotBlank(fileName) ? fileName : base;
				out.putNextEntry(new ZipEntry(base));
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.closeEntry();
			}
		}
	}

	/**
	 * 解压文件到指定目录 解压后的文件名，和之前一致
	 * 
	 * @param zipfile
	 *            待解压的zip文件
	 * @param outputFile
	 *            指定解压目录
	 */
	public static void unZipFile(String zipfile, String outputFile)
			throws Exception {
		// A null encoding makes the three-argument version use ZipFile's default constructor.
		unZipFile(zipfile, outputFile, null);
	}

	/**
	 * 解压文件到指定目录 解压后的文件名，和之前一致
	 * 
	 * @param zipfile
	 *            待解压的zip文件
	 * @param outputFile
	 *            指定解压目录
	 * @param encoding
	 *            zip文件名编码，可以传入空
	 */
	public static void unZipFile(String zipfile, String outputFile, String encoding)
			throws Exception {
		File loadFile = new File(outputFile);
		// Only the parent of the output folder is created here; the folder itself appears through
		// the mkdirs calls for entries.
		File parantFile = loadFile.getParentFile();
		if(parantFile != null && !parantFile.exists()){ 
			parantFile.mkdirs(); 
		} 
		// Canonical form of the target plus a separator, used as the prefix every extracted path
		// must start with, so a sibling such as "out2" does not pass for "out".
		String outputPath = new File(outputFile).getCanonicalPath() + File.separator;
		ZipFile zipFile = null;
		if (encoding != null && !"".equals(encoding)) {
			zipFile = new ZipFile(new File(zipfile), encoding);
		} else {
			zipFile = new ZipFile(new File(zipfile));
		}
		Enumeration<ZipEntry> enumeration = zipFile.getEntries();
		byte[] b = new byte[BUFFER];
		while (enumeration.hasMoreElements()) {
			ZipEntry zipEntry = enumeration.nextElement();
			// The entry name is appended with no separator, so outputFile must end with one:
			// "out/" plus "a/x.txt" gives "out/a/x.txt". With "out" the result is "outa/x.txt",
			// whose canonical path lacks the "out/" prefix, so the call throws.
			loadFile = new File(outputFile + zipEntry.getName());
			// 拒绝解压到目标目录之外的条目
			if (!loadFile.getCanonicalPath().startsWith(outputPath)) {
				zipFile.close();
				throw new Exception("Illegal zip entry: " + zipEntry.getName());
			}
			// Archives may leave out directory entries, so each file entry also creates any
			// missing parent folders.
			if (zipEntry.isDirectory()) {
				loadFile.mkdirs();
			} else {
				if (!loadFile.getParentFile().exists()) {
					loadFile.getParentFile().mkdirs();
				}
				// Both streams close after each entry; the buffer b is reused across all entries.
				try (OutputStream outputStream = new FileOutputStream(loadFile);
						InputStream inputStream = zipFile.getInputStream(zipEntry)) {
					int length = 0;
					while ((length = inputStream.read(b)) > 0) {
						outputStream.write(b, 0, length);
					}
				}
			}
		}
		// The archive is closed here on normal completion; the only other close is on the path
		// that rejects an entry.
		zipFile.close();
	}

}
