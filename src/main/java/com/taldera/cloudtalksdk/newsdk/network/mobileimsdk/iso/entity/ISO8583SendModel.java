/*
 * Encodes a command as one character frame: two-char hex total length, two-char command code,
 * two-char hex bitmap for fields 0–7, then each non-empty field as a two-char hex length prefix
 * followed by its value. toString rebuilds the frame from the held SparseArray on every call.
 */
package com.taldera.cloudtalksdk.newsdk.network.mobileimsdk.iso.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.Serializable;

/**
 * 指令以16进制字符串封装，以指令长度开头：<br>
 * 总长度 + 指令码 + 位图 + 各有效字段（长度前缀 + 值）
 */
public class ISO8583SendModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 总长度
	 */
	final private int TOTAL_LENGTH = 2;
	/**
	 * 指令码长度
	 */
	final private int ORDER_LENGTH = 2;
	/**
	 * Bitmap长度
	 */
	final private int BITMAP_LENGTH = 2;

	/**
	 * 指令码
	 */
	private String order;
	/**
	 * 0~7位的字段内容（有值才写入，无值位图为0）
	 */
	private SparseArray<String> content;

	public ISO8583SendModel(String order, SparseArray<String> content) {
		// A code longer than two characters throws; a shorter one is left-padded, so "1" becomes
		// "01".
		if (order.length() > ORDER_LENGTH) {
			throw new IndexOutOfBoundsException();
		} else {
			this.order = formatLength(order);
		}
		this.content = content;
	}

	@Override
	public String toString() {
		StringBuffer contentSb = new StringBuffer();
		StringBuffer bitmapSb = new StringBuffer();

		// Field 0 becomes the most significant bitmap bit: with fields 0 and 2 set the bits read
		// "10100000", which is 0xa0 and is written as "a0".
		for (int i = 0; i < 8; i++) {
			String value = content.get(i);
			if(TextUtils.isEmpty(value)){
				bitmapSb.append(0);
			}else{
				bitmapSb.append(1);
				//长度前缀
				String itemLength = Integer
						.toHexString(value.length());
				// A 5-character value gets the prefix "05"; formatLength only pads, so a two-char
				// prefix holds only while the length stays below 256.
				itemLength = formatLength(itemLength);
				
				contentSb.append(itemLength);
				contentSb.append(value);
			}
		}
		String bm = Integer.toHexString(Integer.parseInt(bitmapSb.toString(),2));
		bm = formatLength(bm);
		
		
		// The total counts characters of the whole frame, header included: one field "abcd" gives
		// content "04abcd" (6) plus 6 header chars, so 12 is written as "0c".
		int totalLenght = contentSb.length() + TOTAL_LENGTH + ORDER_LENGTH + BITMAP_LENGTH;
		String lenght = Integer.toHexString(totalLenght);
		lenght = formatLength(lenght);

		return lenght + order + bm + contentSb.toString();
	}

	/**
	 * Pads to at least two characters, turns null or empty into "00", and passes longer strings
	 * through unchanged.
	 */
	private String formatLength(String lenght){
		if (TextUtils.isEmpty(lenght)) {
			lenght = "00";
		}
		while (lenght.length() < 2) {
			lenght = "0" + lenght;
		}
		return lenght;
	}
}
