/*
 * Holds event records in memory until they are moved out in batches, each batch sized to fill the
 * current disk file of 100 entries. getBuffData reads up to the room left in that file and turns
 * each record into one JSON line, stamped with a fresh UUID and the fixed cchid and openid values.
 * It saves the batch size in onceSize. deleBuffData must follow it to remove that same batch and
 * advance the file counter in DiskFileConfigManage.
 */
package com.mitanix.sdk.dataAnalyse.DataManage;

import com.mitanix.sdk.dataAnalyse.BaseDataTools;
import com.mitanix.sdk.dataAnalyse.Constant;
import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class BuffDataManage
{
	
	private static BuffDataManage instance = null;
	Vector<String> m_buffData = new Vector<String>();
	
	public static BuffDataManage getInstance()
	{
		if(instance == null)
			instance = new BuffDataManage();
		return instance;
	}
	
	/**
	 * Set by getBuffData and read by deleBuffData. Another getBuffData call between the two would
	 * change how many entries get removed.
	 */
	int onceSize = 0;
	public String getBuffData()
	{
		String data = "";
		// Only take as many entries as still fit into the current file (100 per file)
		int maxNumber = 100-DiskFileConfigManage.getInstance().m_endFileDataNumber;
		// With 70 entries already in the end file and 50 buffered, maxNumber is 30, so onceSize is
		// 30.
		onceSize = m_buffData.size()>maxNumber?maxNumber:m_buffData.size();
		DataAnalyseManage.showLogV("onceSize = "+onceSize);
		for (int i = 0; i < onceSize; i++)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(m_buffData.get(i));
				String type = jsonObject.getString("type");
				String dataStr = jsonObject.getString("data");
				
				JSONObject jsonObject2 = new JSONObject(dataStr);
				// UUID, cchid and openid are added before extraction because getStringParamsByJson reads
				// them back.
				jsonObject2.put(Constant.data_UUID[0], BaseDataTools.getUUid());
				jsonObject2.put(Constant.data_cchid[0], Constant.data_cchid[1]);
				jsonObject2.put(Constant.data_openid[0], Constant.data_openid[1]);
				data+=getStringParamsByJson(jsonObject2, type);
				DataAnalyseManage.showLogV("JSONObject->>>>>>>"+jsonObject2.toString());
				DataAnalyseManage.showLogV("JSONDATA->>>>>>>"+data);
			} catch (JSONException e)
			{
				// A record that fails to parse adds nothing but still gets its newline, so the
				// output always has onceSize lines.
				e.printStackTrace();
			}
			
			data+="\n";
		}
		return data;
	}

	private String getStringParamsByJson(JSONObject jsonObject2, String type) throws JSONException
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put(Constant.data_channel[0], jsonObject2.getString(Constant.data_channel[0]));
		map.put(Constant.data_gameVer[0], jsonObject2.getString(Constant.data_gameVer[0]));
		map.put(Constant.data_os[0], jsonObject2.getString(Constant.data_os[0]));
		map.put(Constant.data_osVer[0], jsonObject2.getString(Constant.data_osVer[0]));
		map.put(Constant.data_device[0], jsonObject2.getString(Constant.data_device[0]));
		map.put(Constant.data_resolution[0], jsonObject2.getString(Constant.data_resolution[0]));
		map.put(Constant.data_cchid[0], jsonObject2.getString(Constant.data_cchid[0]));
		map.put(Constant.data_openid[0], jsonObject2.getString(Constant.data_openid[0]));
		map.put(Constant.data_time[0], jsonObject2.getString(Constant.data_time[0]));
		map.put(Constant.data_nettype[0], jsonObject2.getString(Constant.data_nettype[0]));
		map.put(Constant.data_point[0], jsonObject2.getString(Constant.data_point[0]));
		map.put(Constant.data_patchVer[0], jsonObject2.getString(Constant.data_patchVer[0]));
		map.put(Constant.data_UUID[0], jsonObject2.getString(Constant.data_UUID[0]));
		// A HashMap is used, so keys come out in hash order, not in the order they were put in.
		return getStringParamsByMap(map, type);
	}
	
	// Builds {"type":"...","data":{...}}; the data key's value is written unquoted
	public String getStringParamsByMap(Map<String, String> map, String type) {
		if (map != null) {
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				
				if(entry.getKey().equals(Constant.data_data[0]))
				{
					sb.append("\"" + entry.getKey() + "\":" + entry.getValue());
				}else {
					sb.append("\"" + entry.getKey() + "\":" + JSONObject.quote(entry.getValue()));
				}
				sb.append(",");
			}
			String str = sb.toString();
			
			// The substring drops the trailing comma. With an empty map the end index is -1, so
			// substring throws.
			return "{\"type\":"+JSONObject.quote(type)+","+"\"data\":{" + str.substring(0, str.length() - 1)+"}}";
		}
		return "";
	}
	
	/**
	 * Counts every insert since the last clearBufferCount, whether or not entries were removed
	 * after that.
	 */
	volatile long bufferCount = 0;
	public long getBufferCount()
	{
		return bufferCount;
	}
	
	public void clearBufferCount()
	{
		bufferCount=0;
	}


	public int getMemorySize()
	{
		return m_buffData.size();
	}
	
	public boolean isHaveData()
	{
		return m_buffData.size()>0;
	}

	public void deleBuffData()
	{
		// Removes the first onceSize entries, the ones getBuffData read. Entries added later stay
		// in place.
		for (int i = onceSize-1; i >= 0; i--)
		{
			m_buffData.remove(i);
		}
		DataAnalyseManage.showLogV("onceSize = "+onceSize);
		DiskFileConfigManage.getInstance().m_endFileDataNumber += onceSize;
		// Once the count reaches exactly 100, the file is full and the next batch starts a new one
		// at 0.
		if(DiskFileConfigManage.getInstance().m_endFileDataNumber == 100)
		{
			DiskFileConfigManage.getInstance().m_endFileDataNumber = 0;
		}
	}

	// Number of files needed to hold the buffered entries, rounded up
	public int getBuffWriteFileNumber()
	{
		int endFileDataNumber = DiskFileConfigManage.getInstance().m_endFileDataNumber;
		endFileDataNumber = (DiskFileConfigManage.getInstance().isEndFileFull())?0:endFileDataNumber;
		float number = (m_buffData.size()+endFileDataNumber)/100.0F;
		// Rounds up. With 150 buffered and 30 in an end file that is not full, 180/100 is 1.8,
		// which becomes 2.8 and returns 2. An exact 2.0 stays at 2.
		number = (number>(int)number)?(1+number):number;
		return (int)number;
	}
	
	public void insertData(String data)
	{
		m_buffData.add(data);
		bufferCount++;
	}

}
