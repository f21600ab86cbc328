/*
 * Keeps one lazily created instance that counts the entries in the newest data file.
 */
package com.mitanix.sdk.dataAnalyse.DataManage;

public class DiskFileConfigManage
{
	private static DiskFileConfigManage instance = null;
	// Entries already in the newest data file
	public int m_endFileDataNumber = 0;

	public static DiskFileConfigManage getInstance()
	{
		if(instance == null)
			instance = new DiskFileConfigManage();
		return instance;
	}

	public boolean isEndFileFull()
	{
		// A count of exactly 100 already counts as full.
		return m_endFileDataNumber >= 100;
	}
}
