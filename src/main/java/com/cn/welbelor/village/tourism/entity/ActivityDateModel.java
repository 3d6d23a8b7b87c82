/*
 * Pairs an actDate string with an int tickets count, both held as plain fields with getters and
 * setters; tickets defaults to 0 and actDate to null.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ActivityDateModel implements Serializable{

	
	private String actDate;
	
	private int tickets;

	public String getActDate() {
		return actDate;
	}

	public void setActDate(String actDate) {
		this.actDate = actDate;
	}

	public int getTickets() {
		return tickets;
	}

	public void setTickets(int tickets) {
		this.tickets = tickets;
	}
	
	
	
	
}
