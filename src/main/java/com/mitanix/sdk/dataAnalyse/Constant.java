/*
 * Static arrays hold shared, mutable global state: writing index 1 changes the value every later
 * reader sees, and the tests rely on this by setting the channel id before building a batch.
 */
package com.mitanix.sdk.dataAnalyse;

// Each field is {JSON key, value}; a caller sets data_cchid[1] and data_openid[1].
public class Constant
{
	/**
	 * Left empty here; the test expects the UUID in each batched line to equal
	 * BaseDataTools.getUUid().
	 */
	public static String[] data_UUID = {"UUID", ""};
	public static String[] data_cchid = {"cchid", ""};
	public static String[] data_openid = {"openid", ""};
	public static String[] data_channel = {"channel", ""};
	public static String[] data_gameVer = {"gameVer", ""};
	public static String[] data_os = {"os", ""};
	public static String[] data_osVer = {"osVer", ""};
	public static String[] data_device = {"device", ""};
	public static String[] data_resolution = {"resolution", ""};
	public static String[] data_time = {"time", ""};
	public static String[] data_nettype = {"nettype", ""};
	public static String[] data_point = {"point", ""};
	public static String[] data_patchVer = {"patchVer", ""};
	public static String[] data_data = {"data", ""};
}
