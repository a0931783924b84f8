package com.telrirex.gorb.entities.rating;

/**
 * The texts shown for one to five stars.
 */
public class RatingText {

	private String one;
	private String two;
	private String three;
	private String four;
	private String five;

	public String getOne() {
		return one;
	}

	public String getTwo() {
		return two;
	}

	public String getThree() {
		return three;
	}

	public String getFour() {
		return four;
	}

	public String getFive() {
		return five;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public void setThree(String three) {
		this.three = three;
	}

	public void setFour(String four) {
		this.four = four;
	}

	public void setFive(String five) {
		this.five = five;
	}
}
