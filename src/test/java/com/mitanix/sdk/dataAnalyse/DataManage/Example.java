/*
 * Builds sample records as JSON strings whose data field is itself a JSON string. main sets the
 * channel ids and feeds the buffer three records plus one non-JSON string. It then prints the
 * counters and the batch, and deletes the batch.
 */
package com.mitanix.sdk.dataAnalyse.DataManage;

import com.mitanix.sdk.dataAnalyse.Constant;

import org.json.JSONObject;

// The README's example: the caller's part. Not a test.
public class Example
{
	static String record(String type, String point)
	{
		JSONObject data = new JSONObject();
		for (String key : "channel gameVer os osVer device resolution time nettype patchVer".split(" "))
		{
			// Each field gets its key plus 1 as a filler value, so os becomes os1.
			data.put(key, key + "1");
		}
		data.put("point", point);
		return new JSONObject().put("type", type).put("data", data.toString()).toString();
	}

	public static void main(String[] args)
	{
		Constant.data_cchid[1] = "cch01";
		Constant.data_openid[1] = "player42";
		BuffDataManage buff = BuffDataManage.getInstance();
		buff.insertData(record("login", "start"));
		buff.insertData(record("pay", "shop"));
		buff.insertData(record("login", "level2"));
		buff.insertData("not json");
		System.out.println("count " + buff.getBufferCount() + ", buffered " + buff.getMemorySize() + ", files " + buff.getBuffWriteFileNumber());
		System.out.print(buff.getBuffData());
		buff.deleBuffData();
		System.out.println("has data: " + buff.isHaveData());
	}
}
