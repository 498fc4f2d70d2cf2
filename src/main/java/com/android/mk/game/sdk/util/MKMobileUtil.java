/*
 * Reads device and app facts: OS version, app version data, screen size and density, manufacturer
 * and model, network type, Android ID, Wi-Fi IP and MAC address. Most methods take the context
 * from MKCommplatformSDK.getInstance(), so that instance must hold a context before they are
 * called. Version data is cached in static fields that setVersionInfo fills together, while screen
 * size is re-read on every call. The MAC address lookup picks a strategy by API level and falls
 * back when one comes back empty.
 */
package com.android.mk.game.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.mk.game.sdk.MKCommplatformSDK;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class MKMobileUtil {

	/**
	 * Null or 0 means not yet loaded; the version getters fill these lazily through
	 * setVersionInfo.
	 */
	private static String versionName = null;
	private static String androidId = null;
	private static String systemVersion = null;
	private static int versionCode = 0;

	private static String packageName = null;
	private static String blankTag = "";
	private static int screenWidthIntPx;
	private static int screenHeightIntPx;

	private static String tmDevice, tmSerial, tmPhone;
	private static String imei = null;
	private final static String IMEIKEY = "sohuclient";

	public static String getSystemVersion() {
		// Read once and cached for the life of the process.
		if(MKMobileUtil.systemVersion == null){
			MKMobileUtil.systemVersion = android.os.Build.VERSION.RELEASE;
			Log.i("System Version = ", MKMobileUtil.systemVersion);
		}
		return MKMobileUtil.systemVersion;
	}


	/**
	 * 返回整型的版本号
	 */
	public static int getVersionCode() {
		// A real versionCode of 0 looks unloaded, so the package lookup then runs on every call.
		if (versionCode == 0) {
			setVersionInfo();
		}
		return versionCode;
	}

	/**
	 * 返回版本字符串
	 */
	public static String getVersionName() {
		if (versionName == null) {
			MKMobileUtil.setVersionInfo();
		}
		return versionName;
	}

	/**
	 * 返回包名
	 */
	public static String getPackageName() {
		if (packageName == null) {
			setVersionInfo();
		}
		return packageName;
	}

	/**
	 * 为版本参数赋值
	 */
	public static void setVersionInfo() {
		// One call fills the package name and both version fields; if the lookup fails, the
		// package name is still set but the version fields keep their old values.
		packageName = MKCommplatformSDK.getInstance().getContext().getPackageName();
		try {
			PackageInfo packageInfo = MKCommplatformSDK
					.getInstance()
					.getContext()
					.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_CONFIGURATIONS);

			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			Log.i("Version Code = ", versionCode + "");
			Log.i("Version Name = ", versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Exception:", e.getMessage());
		}
	}

	/**
	 * 获得带点分隔的版本号字符串
	 */
	public static String getStringVersionCode() {
		// Pads to at least three digits, then puts dots before the last digit and before the one
		// ahead of it: 5 becomes "005", "00.5", then "0.0.5", and 1234 becomes "123.4", then
		// "12.3.4".
		StringBuffer sbSoftWareVersion = new StringBuffer(
				String.valueOf(MKMobileUtil.getVersionCode()));
		while (sbSoftWareVersion.length() < 3) {
			sbSoftWareVersion.insert(0, "0");
		}

		sbSoftWareVersion.insert(sbSoftWareVersion.length() - 1, ".");
		sbSoftWareVersion.insert(sbSoftWareVersion.length() - 3, ".");
		return sbSoftWareVersion.toString();
	}

	/**
	 * 获得屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidthIntPx() {
		// Recomputed on each call, so a rotation or display change shows up in the next result.
		MKMobileUtil.setScreenSize();
		return screenWidthIntPx;
	}

	/**
	 * 获得屏幕高度
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeightIntPx() {
		MKMobileUtil.setScreenSize();
		return screenHeightIntPx;
	}

	/**
	 * 屏幕的宽度和高度
	 */
	@SuppressWarnings("deprecation")
	public static void setScreenSize() {
		Display display = ((WindowManager) (MKCommplatformSDK
				.getInstance().getContext()).getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		screenWidthIntPx = display.getWidth();
		screenHeightIntPx = display.getHeight();
	}

	public static DisplayMetrics getDeviceDisplayMetrics(
			Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		return dm;
	}

	/**
	 * 将DP转换成PX
	 */
	public static int dpToPx(int dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5 + 0.5, which truncates to 28.
		return (int) (0.5F + dp *
				getDeviceDisplayMetrics(MKCommplatformSDK.getInstance().getContext()).density);
	}

	/**
	 * 获得制造商
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 获得手机系统版本
	 */
	public static int getSystemSdk() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 返回手机的型号
	 */
	public static String getProductType() {
		// Manufacturer and model are joined with no separator.
		return MKMobileUtil.getManufacturer() + Build.MODEL;
	}

	public static String getNetType() {
		String type = "";
		TelephonyManager tManager = (TelephonyManager) MKCommplatformSDK
				.getInstance().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = tManager.getNetworkType();
		Log.d("type=", networkType + "");

		// Each listed network type code maps to a fixed label; any code that is not listed,
		// including 0 for an unknown type, returns "wifi".
		switch (networkType) {
		case 20:
			type = "";
			break;
		case 3:
			type = "";
			break;
		case 5:
			type = "";
			break;
		case 6:
			type = "";
			break;
		case 8:
			type = "";
			break;
		case 15:
			type = "";
			break;
		case 17:
			type = "";
			break;
		case 12:
			type = "";
			break;
		case 13:
			type = "";
			break;
		case 18:
			type = "";
			break;
		case 16:
			type = "";
			break;
		case 4:
			type = ""; // CDMA
			break;
		case 2:
			type = ""; // EDGE
			break;
		case 1:
			type = ""; // GPRS
			break;
		case 7:
			type = ""; // 1xRTT
			break;
		default:
			type = "wifi";
			break;
		}
		return type;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(MKCommplatformSDK.getInstance().getContext()
				.getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getClientIP() {
		WifiInfo wifiInfo = ((WifiManager) MKCommplatformSDK.getInstance()
				.getContext().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// Converts the int IPv4 address held by WifiInfo into dotted form.
		return Formatter.formatIpAddress(wifiInfo.getIpAddress());
	}
	
	public static String getMac() {
		String macAddress;
		// Below API 23 the address comes from WifiInfo. On API 23 itself, network interfaces are
		// tried first and then sysfs files. Above API 23, interfaces are tried first and then
		// WifiInfo. The result may be null or empty.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			macAddress = getMacBySystemInterface(MKCommplatformSDK.getInstance().getContext());
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			macAddress = getMacByJavaAPI();
			if (TextUtils.isEmpty(macAddress)) {
				macAddress = getMacShell();
			}
		} else {
			macAddress = getMacByJavaAPI();
			if (TextUtils.isEmpty(macAddress)) {
				macAddress = getMacBySystemInterface(MKCommplatformSDK.getInstance().getContext());
			}

		}
		return macAddress;
	}

	/**
	 * 根据wifi获取mac
	 */
	private static String getMacBySystemInterface(Context context) {
		String macAddress = "";
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		// Without a WifiManager the result is an empty string.
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		}
		return macAddress;
	}

	/**
	 * 通过java获取mac
	 */
	public static String getMacByJavaAPI() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				if ("wlan0".equals(nif.getName()) || "".equals(nif.getName())) {
					byte[] macBytes = nif.getHardwareAddress();
					// The search stops at the first matching interface; if that interface has no
					// hardware address, null is returned without checking the others.
					if (macBytes == null || macBytes.length == 0) {
						return null;
					}
					StringBuilder res1 = new StringBuilder();
					for (int i = 0; i < macBytes.length; i++) {
						res1.append(String.format("", macBytes[i]));
					}
					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					// Lower-casing uses the default locale.
					return res1.toString().toLowerCase(Locale.getDefault());
				}
			}
		} catch (Exception e) {

		}
		return null;
	}
	/** * 获取Mac地址-通过遍历系统文件 */
	public static String getMacShell() {/** 地址文件 */
		String myMacAddress = null;
		// Files are tried in order, and the first one that yields a line wins; null means none
		// could be read.
		String[] macAddressFiles = {
				"/sys/class/net/wlan0/address",
				"/sys/class/net/eth0/address",
				"/sys/devices/virtual/net/wlan0/address", }; try {
					for (String macAddressFile : macAddressFiles) {
						myMacAddress = readMac(macAddressFile);
						if (myMacAddress != null) {
							break;
						}
					} }
		catch (Exception e) {
		}
		return myMacAddress;
	}
	private static String readMac(String myMacAddressFile) {
		FileReader fileReader = null; BufferedReader bufferedReader = null;
		String myMacAddress = null;
		try {
			fileReader = new FileReader(myMacAddressFile);
			bufferedReader = new BufferedReader(new FileReader(
					myMacAddressFile), 1024);
			// Only the first line is read, and it is null when the file is empty or cannot be
			// opened.
			myMacAddress = bufferedReader.readLine();
		} catch (Exception e) {
		} finally {
			// Each reader is closed on its own and close errors are ignored, so one failure does
			// not stop the other from closing.
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (Exception e) {

				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {

				}
			}
		}
		return myMacAddress;
	}

}
