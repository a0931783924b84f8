/*
 * Serializable class with no fields or methods beyond its serialVersionUID.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

public class HCChefCuisines implements Serializable {

	private static final long serialVersionUID = 1L;
}
