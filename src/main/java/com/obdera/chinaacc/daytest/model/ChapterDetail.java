/*
 * Holds one question's data as plain strings: ids, numbering, view type, content, analysis and
 * right answer. No value is parsed or checked. Content, analysis, practice id, right answer, view
 * type and question id can be read back. The other fields are only set through their setters.
 */
package com.obdera.chinaacc.daytest.model;

public class ChapterDetail {

	private String childQuesIds;
	private String quesNum;
	private String quesViewType;
	private String questionId;
	private String relOrder;
	private String serialNum;
	private String showQuesNum;
	private String showSerialNum;
	public String getAnalysis() {
		return analysis;
	}
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}
	/**
	 * Analysis text and content are stored exactly as given and come back unchanged through their
	 * getters.
	 */
	private String analysis;
	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPracticeId() {
		return practiceId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	/**
	 * parentId is set by setParentId but has no getter in this class.
	 */
	private String parentId;
	private String practiceId;
	private String quesType;
	private String rightAnswer;
	
	public String getRightAnswer() {
		return rightAnswer;
	}
	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}
	public String getQuesViewType(){
		return quesViewType;
	}
	public void setQuesType(String quesType) {
		this.quesType = quesType;
	}
	public String getQuestionId(){
		return questionId;
	}
	public void setRightAnswer(String rightAnswer) {
		this.rightAnswer = rightAnswer;
	}

	public void setChildQuesIds(String childQuesIds){
		this.childQuesIds=childQuesIds;
		}
	public void setQuesNum(String quesNum){
		this.quesNum=quesNum;
		}
	public void setQuesViewType(String quesViewType){
		this.quesViewType=quesViewType;
		}
	public void setQuestionId(String questionId){
		this.questionId=questionId;
	}
	public void setRelOrder(String relOrder){
		this.relOrder=relOrder;
		}
	public void setSerialNum(String serialNum){
		this.serialNum=serialNum;
		}
	public void setShowQuesNum(String showQuesNum){
		this.showQuesNum=showQuesNum;
		}
	public void setShowSerialNum(String showSerialNum){
		this.showSerialNum=showSerialNum;
		}
	
}
