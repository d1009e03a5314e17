/*
 * Immutable value: the constructor sets rank, name and score once, and there are no setters, so
 * they never change afterwards.
 */
package com.obdera.chinaacc.daytest.model;

/**
 * 排行榜条目：名次、用户名、积分
 */
public class ScoreItem {

	private int rank;
	private String name;
	private int score;

	public ScoreItem(int rank, String name, int score) {
		this.rank = rank;
		this.name = name;
		this.score = score;
	}

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
