package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.pack;

import android.text.TextUtils;

import java.util.ArrayList;

public abstract class ISO8583Data {
	/** 已读取的字符数 */
	protected int hasReadLength = 0;
	protected boolean isBaseData = false;
	public String resultString = null;
	/** 下行 总长度 */
	public int resultLength;
	public String order;
	protected String bitmap = null;
	/**
	 * 构造方法 <br>
	 * 
	 * @param result
	 *            待解析的16进制字符串
	 * @param isBaseData
	 *            是否解析头部（长度、指令码、位图）
	 * @param order
	 *            指令码
	 */
	public ISO8583Data(String result, boolean isBaseData, String order) {
		this.resultString = result;
		this.isBaseData = isBaseData;
		// The header is parsed only when requested and at least six characters are present.
		// Otherwise bitmap stays null and reading starts at 0.
		if (this.isBaseData && !TextUtils.isEmpty(resultString) && resultString.length()>= 6) {

			resultLength = Integer.parseInt(resultString.substring(0, 2), 16);
			// ----------------
			this.order = resultString.substring(2, 4);
			// Padded to all eight bits, so "20" yields "00100000" and index 0 is always the most
			// significant bit, as ISO8583SendModel writes it.
			bitmap = String.format("%8s", Integer.toBinaryString(Integer.parseInt(
					resultString.substring(4, 6), 16))).replace(' ', '0');
			// ----------------
			hasReadLength = 6;
		}
		// 按位获得model
		setModelByBitmap();
	}

	/** 按位获取有效值<br> */
	public abstract void setModelByBitmap();
	

	/** 获取Bitmap有效索引<br> */
	public ArrayList<Integer> getBitmapVaildIndex(){
		ArrayList<Integer> index = new ArrayList<Integer>();
		// Throws if the header was not parsed. Otherwise it collects the positions of every '1',
		// in ascending order.
		for(int i = 0 ; i < bitmap.length();i ++){
			int  j = bitmap.indexOf("1", i);
			if(j != -1){
				index.add(j);
			}
			if(j > i){
				i = j;
			}
		}
		return index;
	}
	
	/** 从已读位置截取指定长度的字符串<br> 
	 * @param length 截取长度
	 * @return 截取的字符串
	 */
	protected String subResultString(int length){
		// Advances the shared read cursor. Reading past the end of resultString throws
		// StringIndexOutOfBoundsException.
		String str = resultString.substring(hasReadLength,hasReadLength + length);
		hasReadLength += length;
		return str;
	}
	
	protected int getTotalLength(){
		return Integer.parseInt(subResultString(2),16);
	}
}
