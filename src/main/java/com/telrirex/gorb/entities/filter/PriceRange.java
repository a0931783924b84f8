package com.telrirex.gorb.entities.filter;

import java.io.Serializable;

/**
 * Price bounds are ints that default to 0; nothing keeps min at or below max, or interval
 * positive.
 */
public class PriceRange implements Serializable{
	
	private static final long serialVersionUID = -4158391292411858519L;
	/**
	 * The getters and setters are named getMax, setMin and so on, not after these field names, so
	 * bean-style mapping sees the properties as max, min and interval.
	 */
	private int max_price, min_price, interval;

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Returns the class's serialization version constant, not any instance data.
		return serialVersionUID;
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @return the max
	 */
	public int getMax() {
		return max_price;
	}

	/**
	 * @return the min
	 */
	public int getMin() {
		return min_price;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @param max_price
	 *            the max to set
	 */
	public void setMax(int max_price) {
		this.max_price = max_price;
	}

	/**
	 * @param min_price
	 *            the min to set
	 */
	public void setMin(int min_price) {
		this.min_price = min_price;
	}

	@Override
	public String toString() {
		return "PriceRange [max_price=" + max_price + ", min_price="
				+ min_price + ", interval=" + interval + "]";
	}

}
