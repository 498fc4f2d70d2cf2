/*
 * Static helpers grouped together. One is a click debounce that uses a single shared timestamp.
 * Two read application manifest meta-data and differ in how they type values and handle a missing
 * package. Another pulls the archive comment out of a ZIP file by scanning its tail for the
 * end-of-central-directory record, and the last XORs string bytes with a repeating key.
 */
package com.android.mk.game.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;

public class MKCommonUtil {

	/**
	 * Shared by every caller across the app; it starts at 0, so the first call always counts as a
	 * normal click.
	 */
	private static long lastClickTime;
	
	public static boolean isFastDoubleClick() {   
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime;   
        // The timestamp moves only when a click is accepted. With one click accepted at 1000 ms, a
        // tap at 1400 returns true and leaves the timestamp alone, and a tap at 1600 (600 ms
        // later) returns false and becomes the new reference.
        if (timeD < 500) {   
            return true;   
        }   
        lastClickTime = time;   
        return false;   
    }
	
	/**
	 * Returns null for null arguments, an unknown package or absent meta-data; Bundle.getString
	 * also yields null when the entry is not a String, such as an integer meta-data value.
	 */
	public static String getMetaValue(final Context context,final String metaKey) {  
	    Bundle metaData = null;  
	    String metaValue = null;  
	    if (context == null || metaKey == null) {  
	        return null;  
	    }  
	    try {  
	        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(  
	                context.getPackageName(), PackageManager.GET_META_DATA);  
	        if (null != ai) {  
	            metaData = ai.metaData;  
	        }  
	        if (null != metaData) {  
	            metaValue = metaData.getString(metaKey);  
	        }  
	    } catch (PackageManager.NameNotFoundException e) {  
	        // if we can't find it in the manifest, just return null  
	    }  
	  
	    return metaValue;  
	}
	  
	/**
	 * The default is used only when the lookup yields null.
	 */
	public static String getMetaDataValue(Context context, String metaTag, String defaultValue) {  
	    String metaValue = getMetaDataValue(context,metaTag);  
	    return null != metaValue ? metaValue : defaultValue;  
	  
	}  
  
	@SuppressLint("WrongConstant")
	public static String getMetaDataValue(Context context, String metaTag) {  
	    Object value = null;  
	    String packageName = context.getPackageName();  
	    PackageManager packageManager = context.getPackageManager();  
	    ApplicationInfo applicationInfo;  
	    try {  
	        applicationInfo = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);  
	        if (null != applicationInfo) {  
	            if (null != applicationInfo.metaData) {  
	                value = applicationInfo.metaData.get(metaTag);  
	            }  
	        }  
	    } catch (PackageManager.NameNotFoundException e) {  
	        throw new RuntimeException("Could not read the name in the manifest file.", e);  
	    }  
	    if(value == null) return null;
	    return value.toString();
	}
	
	public static String extractZipComment(File file) {
		String comment = null;
		try {
			// Only the last 64 KiB at most are read; for a 100000-byte file it skips 34464 bytes
			// and reads 65536.
			int fileLength = (int) file.length();
			int readLength = Math.min(fileLength, 65536);
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[readLength];
			inputStream.skip(fileLength - buffer.length);
			int readBytes = inputStream.read(buffer);
			if (readBytes > 0)
				comment = getZipCommentFromBuffer(buffer, readBytes);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return comment;
	}

	private static String getZipCommentFromBuffer(byte[] buffer, int buffersize) {
		byte[] stringBytes = {0x50, 0x4b, 0x05, 0x06};
		int bufferLength = Math.min(buffer.length, buffersize);
		// The end record is at least 22 bytes long, so scanning starts 22 bytes from the end and
		// moves backwards, which finds the match nearest the end first.
		int bufferPos = bufferLength - 22;
		for (; bufferPos >= 0; bufferPos--) {
			boolean stringFoundFlag = true;
			for (int pos = 0; pos < stringBytes.length; pos++) {
				if (buffer[bufferPos + pos] != stringBytes[pos]) {
					stringFoundFlag = false;
					break;
				}
			}
			if (stringFoundFlag) {
				// The comment length is a little-endian 16-bit field at offset 20 of the record;
				// bytes 0x0A then 0x01 give 10 + 256 = 266.
				int commentLength = (buffer[bufferPos + 20] & 0xFF) | ((buffer[bufferPos + 21] & 0xFF) << 8);
				// The length is clamped to the bytes actually read, so a truncated comment returns
				// what is present; bytes decode with the platform default charset.
				return new String(buffer, bufferPos + 22, Math.min(commentLength, bufferLength - (bufferPos + 22)));
			}
		}
		return null;
	}

	public static String encrypt(String str) {
		byte[] b = str.getBytes();
		byte[] rawKey = "".getBytes();

		int idx = 0;
		for (int i = 0; i < str.length(); i++) {
			b[i] = (byte) (b[i] ^ rawKey[idx++]);
			// Wrapping the key index repeats the key over the whole input.
			if (idx == rawKey.length)
				idx = 0;

		}
		return new String(b);
	}
}
