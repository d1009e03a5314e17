/*
 * Records one answer: the question and practice ids, the user's answer text, a score and an int
 * result. intValue4 can only be set, not read.
 */
package com.obdera.chinaacc.daytest.model;

public class Progress {

	private int questionId;
	private String userAnswer;
	private int practiceId;
	private int intValue4;
	/**
	 * Score and result default to 0 until set.
	 */
	private int score;
	private int result;

	public int getResult(){ 
		return result;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	public int getQuestionId(){
		return questionId;
	}
	public void setQuestionId(int questionId){
		this.questionId=questionId;
	}
	public String getUserAnswer(){
		return userAnswer;
	}
	
	public void setPracticeId(int practiceId){
		this.practiceId=practiceId;
	}
	public int getPracticeId(){
		return practiceId;
	}
	
	public void setIntValue4(int intValue4){
		this.intValue4=intValue4;
	}
	
	public int getScore(){
		return score;
	}
	
	public void setScore(int score) {
		this.score = score;
	}

}
