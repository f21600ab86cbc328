/*
 * Checks the BuffDataManage singleton. insertData takes JSON strings, getBuffData returns a batch
 * as newline-separated lines, and deleBuffData removes that batch from memory and adds its size to
 * the newest file's count in DiskFileConfigManage. Both managers are shared singletons, so the
 * setup method resets the buffer, the insert counter and the file count before each test. The size
 * of a batch is limited by the room left in a 100-entry file.
 */
package com.mitanix.sdk.dataAnalyse.DataManage;

import static org.junit.Assert.*;

import com.mitanix.sdk.dataAnalyse.BaseDataTools;
import com.mitanix.sdk.dataAnalyse.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class BuffDataManageTest
{
	BuffDataManage buff = BuffDataManage.getInstance();

	@Before
	public void empty()
	{
		buff.m_buffData.clear();
		buff.clearBufferCount();
		DiskFileConfigManage.getInstance().m_endFileDataNumber = 0;
	}

	void insert(int number)
	{
		for (int i = 0; i < number; i++)
		{
			buff.insertData(Example.record("login", "p" + i));
		}
	}

	@Test
	public void insertIsBufferedAndCounted()
	{
		assertFalse(buff.isHaveData());
		insert(2);
		assertEquals(2, buff.getMemorySize());
		assertTrue(buff.isHaveData());
		buff.getBuffData();
		buff.deleBuffData();
		// The count still reads 2 after the batch is deleted, so it tracks inserts rather than
		// what is currently buffered.
		assertEquals(2, buff.getBufferCount());
		buff.clearBufferCount();
		assertEquals(0, buff.getBufferCount());
	}

	@Test
	public void batchHasOneLinePerEntryWithAllFields()
	{
		Constant.data_cchid[1] = "cch01";
		// The quotes and backslash check that the point value survives escaping into a JSON line.
		String point = "shop \"A\" C:\\";
		buff.insertData(Example.record("pay", point));
		insert(1);
		String[] lines = buff.getBuffData().split("\n");
		assertEquals(2, lines.length);
		JSONObject line = new JSONObject(lines[0]);
		assertEquals("pay", line.getString("type"));
		JSONObject data = line.getJSONObject("data");
		// Thirteen fields: the ten from Example.record plus three added ones, among them cchid and
		// UUID.
		assertEquals(13, data.length());
		assertEquals(point, data.getString("point"));
		assertEquals("cch01", data.getString("cchid"));
		assertEquals(BaseDataTools.getUUid(), data.getString("UUID"));
	}

	@Test
	public void badEntryGivesEmptyLine()
	{
		buff.insertData("not json");
		// Valid JSON whose data holds no fields still yields an empty line, just like non-JSON
		// input.
		buff.insertData("{\"type\":\"pay\",\"data\":\"{}\"}");
		insert(1);
		String[] lines = buff.getBuffData().split("\n");
		assertEquals(3, lines.length);
		assertEquals("", lines[0]);
		assertEquals("", lines[1]);
		assertEquals("login", new JSONObject(lines[2]).getString("type"));
	}

	@Test
	public void deleteDropsTheTakenBatch()
	{
		insert(3);
		buff.getBuffData();
		buff.deleBuffData();
		assertEquals(0, buff.getMemorySize());
		assertEquals(3, DiskFileConfigManage.getInstance().m_endFileDataNumber);
	}

	@Test
	public void batchCappedByRoomLeftAndCountBackToZeroAtHundred()
	{
		DiskFileConfigManage.getInstance().m_endFileDataNumber = 70;
		insert(50);
		// With 70 entries already in the file there is room for only 30 of the 50. That makes the
		// count 70 + 30 = 100, so it returns to 0.
		assertEquals(30, buff.getBuffData().split("\n").length);
		buff.deleBuffData();
		assertEquals(20, buff.getMemorySize());
		assertEquals(0, DiskFileConfigManage.getInstance().m_endFileDataNumber);
	}

	@Test
	public void fileNumberRoundsUp()
	{
		insert(100);
		// 100 entries fill exactly one file.
		assertEquals(1, buff.getBuffWriteFileNumber());
		DiskFileConfigManage.getInstance().m_endFileDataNumber = 30;
		insert(150);
		// The 250 buffered entries top up the newest file by 70, and the other 180 round up to two
		// more files, three in all.
		assertEquals(3, buff.getBuffWriteFileNumber());
	}

	@Test
	public void fullNewestFileCountsAsNone()
	{
		DiskFileConfigManage.getInstance().m_endFileDataNumber = 100;
		insert(150);
		// A full newest file takes nothing more, so the 150 entries round up to two new files.
		assertEquals(2, buff.getBuffWriteFileNumber());
	}

	@Test
	public void formatQuotesAllButData()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("data", "{\"a\":1}");
		map.put("os", "1");
		JSONObject line = new JSONObject(buff.getStringParamsByMap(map, "pay"));
		assertEquals("pay", line.getString("type"));
		// The data entry is nested as a JSON object rather than a quoted string, while os stays a
		// string.
		assertEquals(1, line.getJSONObject("data").getJSONObject("data").getInt("a"));
		assertEquals("1", line.getJSONObject("data").getString("os"));
		// A null map gives an empty string.
		assertEquals("", buff.getStringParamsByMap(null, "pay"));
	}
}
