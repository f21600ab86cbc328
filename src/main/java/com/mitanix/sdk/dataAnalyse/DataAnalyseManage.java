/*
 * Provides a log helper that prints each message to standard output on its own line.
 */
package com.mitanix.sdk.dataAnalyse;

public class DataAnalyseManage
{
	public static void showLogV(String msg)
	{
		System.out.println(msg);
	}
}
