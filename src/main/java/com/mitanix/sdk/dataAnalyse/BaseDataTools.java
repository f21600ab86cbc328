/*
 * Lazily creates one random UUID string and hands back that same value on every later call.
 */
package com.mitanix.sdk.dataAnalyse;

import java.util.UUID;

public class BaseDataTools
{
	private static String m_uuid = null;

	public static synchronized String getUUid()
	{
		if(m_uuid == null)
			m_uuid = UUID.randomUUID().toString();
		return m_uuid;
	}
}
