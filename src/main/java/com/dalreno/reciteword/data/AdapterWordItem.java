/*
 * Describes one row of a word list, where itemType picks a head, word or ad row and only the
 * payload matching that type is set. The ad constructor fixes the type and the ad. The int
 * constructor leaves name, word and ad null until setters are called, and ad has no setter.
 */
package com.dalreno.reciteword.data;

import com.dalreno.reciteword.model.Words;
import com.qixinginc.module.smartad.BaseNativeAd;

/**
 * 详细设计类
 * 用于适配单词列表的数据类型类
 */
public class AdapterWordItem {
	public static final int TYPE_HEAD = 0x00;
	public static final int TYPE_WORD = 0x01;
	public static final int TYPE_AD = 0x02;
	
	private String itemName;
	private int itemType;
	private Words wordItem = null;
	private BaseNativeAd ad;

	//显示广告类型
	public AdapterWordItem(BaseNativeAd ad){
		this.itemType = TYPE_AD;
		this.ad = ad;
	}

	/**
	 * The type is stored unchecked, so values other than the three constants pass through.
	 */
	public AdapterWordItem(int type){
		this.itemType = type;
	}


	public String getItemName(){
		return itemName;
	}
	
	public void setItemName(String name){
		this.itemName = name;
	}
	
	public int getItemType(){
		return itemType;
	}
	
	/**
	 * Changing the type neither clears nor fills payloads, so the caller must keep the type and
	 * payload in step.
	 */
	public void setItemType(int itemType){
		this.itemType = itemType;
	}

	public Words getWordItem(){
		return wordItem;
	}
	
	public void setWordItem(Words wordItem){
		this.wordItem = wordItem;
	}

	public BaseNativeAd getAd() {
		return ad;
	}
}
