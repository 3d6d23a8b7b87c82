// Stand-in for ASimpleCache (org.afinal.simplecache.ACache): a small string cache kept as files in one
// directory, one file per key (named by the MD5 of the key). Each file holds the expiry time in
// milliseconds (0 = never) on its first line and the value after it.
package org.afinal.simplecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ACache {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/** The cache kept in that directory (made if missing); one shared instance per directory. */
	public static synchronized ACache get(File cacheDir) {
		String path = cacheDir.getAbsolutePath();
		ACache cache = instances.get(path);
		if (cache == null) {
			cacheDir.mkdirs();
			cache = new ACache(cacheDir);
			instances.put(path, cache);
		}
		return cache;
	}

	/** Stores a value that never expires. */
	public void put(String key, String value) {
		write(key, value, 0);
	}

	/** Stores a value that expires saveTime seconds from now. */
	public void put(String key, String value, int saveTime) {
		write(key, value, System.currentTimeMillis() + saveTime * 1000L);
	}

	/** The stored value, or null when there is none or it has expired (an expired entry is removed). */
	public synchronized String getAsString(String key) {
		File file = fileFor(key);
		if (!file.exists()) {
			return null;
		}
		String content;
		try {
			content = new String(readAll(file), UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		int newline = content.indexOf('\n');
		if (newline < 0) {
			file.delete();
			return null;
		}
		long expiry;
		try {
			expiry = Long.parseLong(content.substring(0, newline));
		} catch (NumberFormatException e) {
			file.delete();
			return null;
		}
		if (expiry != 0 && System.currentTimeMillis() > expiry) {
			file.delete();
			return null;
		}
		return content.substring(newline + 1);
	}

	private synchronized void write(String key, String value, long expiry) {
		if (key == null || value == null) {
			return;
		}
		cacheDir.mkdirs();
		File file = fileFor(key);
		File temp = new File(cacheDir, file.getName() + ".tmp");
		OutputStream out = null;
		try {
			out = new FileOutputStream(temp);
			out.write((expiry + "\n" + value).getBytes(UTF_8));
			out.close();
			out = null;
			if (!temp.renameTo(file)) {
				file.delete();
				temp.renameTo(file);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			temp.delete();
		}
	}

	private File fileFor(String key) {
		return new File(cacheDir, md5(key));
	}

	private static String md5(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(String.valueOf(key).hashCode());
		}
	}

	private static byte[] readAll(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
