package com.obdera.chinaacc.daytest.model;

public class Progress {

	private int intValue1;
	private String text1;
	private int intValue3;
	private int intValue4;
	private int intValue5;
	private int intValue6;

	public int getIntValue6(){ 
		return intValue6;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public void setIntValue6(int intValue6) {
		this.intValue6 = intValue6;
	}
	
	public int getIntValue1(){
		return intValue1;
	}
	public void setIntValue1(int intValue1){
		this.intValue1=intValue1;
	}
	public String getText1(){
		return text1;
	}
	
	public void setIntValue3(int intValue3){
		this.intValue3=intValue3;
	}
	public int getIntValue3(){
		return intValue3;
	}
	
	public void setIntValue4(int intValue4){
		this.intValue4=intValue4;
	}
	
	public int getIntValue5(){
		return intValue5;
	}
	
	public void setIntValue5(int intValue5) {
		this.intValue5 = intValue5;
	}

}
