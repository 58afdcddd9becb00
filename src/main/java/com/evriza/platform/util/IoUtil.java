/*
 * Stream helpers that copy an InputStream in 4096-byte chunks into any OutputStream or into
 * memory, plus a close that ignores errors. No method here closes the streams it copies.
 */
package com.evriza.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtil {
	/**
	 * Swallows any Throwable, including runtime errors, so cleanup code never throws.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Throwable t) {
				// do nothing
			}
		}
	}
	
	/**
	 * A null input gives an empty output, because copyLarge returns -1 without writing.
	 */
	public static ByteArrayOutputStream readToStream(InputStream is) throws IOException {
		final ByteArrayOutputStream output = new ByteArrayOutputStream();
		copy(is, output);
		return output;
	}
	
	public static byte[] readBytes(InputStream is) throws IOException {
		final ByteArrayOutputStream output = readToStream(is);
		return output.toByteArray();
	}
	
	/**
	 * Returns -1 both for a null input and for more than Integer.MAX_VALUE bytes, so callers
	 * cannot tell the two cases apart by the result.
	 */
	public static int copy(InputStream is, OutputStream os) throws IOException {
		final long count = copyLarge(is, os);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}
	
	public static long copyLarge(InputStream is, OutputStream os) throws IOException {
		if (is == null) {
			return -1L;
		}
		
		final byte[] buffer = new byte[4096];
		long count = 0L;
		
		for (;;) {
			int n = is.read(buffer);
			if (-1 == n) {
				break;
			}
			os.write(buffer, 0, n);
			count += n;
		}
		
		return count;
	}
}
