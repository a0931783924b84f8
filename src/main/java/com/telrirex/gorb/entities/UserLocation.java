package com.telrirex.gorb.entities;

import java.io.Serializable;

/**
 * Location part of the payload; nothing reads its fields, it only travels inside its parent.
 */
public class UserLocation implements Serializable {

	private static final long serialVersionUID = 1L;
}
