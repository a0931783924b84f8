/*
 * Declares a Serializable type with no fields or methods beyond its serialVersionUID.
 */
package com.telrirex.gorb.entities.chefdetails;

import java.io.Serializable;

public class ChefFavoritesBody implements Serializable {

	private static final long serialVersionUID = 1L;

}
