package com.util;

public class UtilData {
	/**
	 * 随机生成8位由数字和a~f组成的字符串
	 * @return 随机字符串
	 */
	public static String getRandomValue(){
    	String randomValue = "";
    	int max = 2;
    	int min = 0;
     	for(int i=0;i<8;i++) {
     		// kind is 0 or 1 with equal chance. Each digit therefore has a 1/20 chance and each
     		// letter 1/12.
     		int kind = (int) (Math.random()*(max-min)+min);
	     	char value = '\0';
	     	switch (kind) {
			case 0:
				value = (char) (Math.random()*10+'0');//48~57
				break;
			case 1:
				value = (char) (Math.random()*6+'a');//97~102
				break;
			default:
				break;
			}
	     	randomValue=randomValue+value+"";
     	}
    	return randomValue;
	}
}
