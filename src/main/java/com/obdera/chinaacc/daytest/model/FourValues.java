/*
 * Holds a review id, a title, and start and end dates as strings. The dates are kept in whatever
 * format the caller sets, with no parsing.
 */
package com.obdera.chinaacc.daytest.model;

public class FourValues {

	private String reviewId;
	private String title;
	private String startDate;
	private String endDate;

	public String getStartDate(){ 
		return startDate;
	}
	public void setStartDate(String startDate){ 
		this.startDate=startDate;
	}
	public String getEndDate(){
		return endDate;
	}
	public String getReviewId(){
		return reviewId;
	}
	public void setEndDate(String endDate){
		this.endDate=endDate;
	}
	public void setReviewId(String reviewId){
		this.reviewId=reviewId;
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		this.title=title;
	}
}
