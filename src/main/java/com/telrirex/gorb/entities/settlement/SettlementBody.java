package com.telrirex.gorb.entities.settlement;

import java.util.List;

/**
 * The settlement periods of one answer.
 */
public class SettlementBody {

	private List<Settlements> settlements;

	public List<Settlements> getSettlements() {
		return settlements;
	}
}
