package com.telrirex.gorb.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrirex.gorb.entities.settlement.Settlements;
import com.telrirex.gorb.fragment.SettlementDetailsFragment;

import java.util.List;

/**
 * Pager adapter showing one settlement details fragment per settlement
 */
public final class SettlementPagerAdapter extends FragmentPagerAdapter {

	List<Settlements> settlements ;

	public SettlementPagerAdapter(FragmentManager fm, List<Settlements> sett) {

		super(fm);

		this.settlements = sett ;
	}

	@Override
	public int getCount() {
		
		return settlements.size() ;
	}

	@Override
	public Fragment getItem(int pos) {
		
		// FragmentPagerAdapter caches created fragments, so this runs only on the first request
		// for each position.
		return new SettlementDetailsFragment(settlements.get(pos).getSettlement_details()) ;
	}

	@Override
	public long getItemId(int pos) {
		// Pages are found again by this id, so the pages of an earlier answer are not reused.
		return System.identityHashCode(settlements.get(pos));
	}
}
