/*
 * Shows phone contacts by name and narrows them to names that start with the typed text, ignoring
 * case. An unfiltered copy of the contacts is kept in the static allContacts, and every search
 * scans that copy. Matches replace the adapter's contents through clear and add. getView reads
 * rows from the static contacts list, which is the same list handed to the ArrayAdapter
 * superclass, so those clear and add calls change it too. Both static lists are shared by every
 * instance and are reset by each constructor.
 */
package com.telrirex.gorb.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.contacts.Contact;

import java.util.ArrayList;

public final class PhoneContactAdapter extends ArrayAdapter<Contact> {

	private static ArrayList<Contact> contacts;
	private static int rowLayout;

	static ArrayList<Contact> allContacts;

	Filter filter = new Filter() {

		public CharSequence convertResultToString(Object resultValue) {
			// Completion views show the contact's name.
			return ((Contact) (resultValue)).name;
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence contraint) {
			// A null constraint returns empty results with count 0, which publishResults treats as
			// no change.
			if (contraint != null) {
				// A fresh result list is built on each pass, so results from an earlier pass do not
				// survive.
				ArrayList<Contact> filteredContacts = new ArrayList<Contact>();

				// The search scans the full copy, so narrowing from an earlier query never hides
				// contacts later. For "Anna", "Andy" and "Bob", the query "an" keeps Anna and
				// Andy.
				for (Contact contact : allContacts) {
					if (contact.name.toLowerCase().startsWith(
							contraint.toString().toLowerCase()))
						filteredContacts.add(contact);
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = filteredContacts;
				filterResults.count = filteredContacts.size();
				return filterResults;
			}
			return new FilterResults();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
			ArrayList<Contact> filteredList = (ArrayList<Contact>) results.values;
			// the shown list is kept as it is when nothing matches
			if (results != null && results.count > 0) {
				// The current rows are cleared before the matches are added, so the list holds
				// only this query's results.
				clear();
				for (Contact contact : filteredList) {
					add(contact);
				}
				notifyDataSetChanged();
			}
		}
	};

	public PhoneContactAdapter(Context context, ArrayList<Contact> contacts) {
		super(context, R.layout.phone_contact_list_row, contacts);
		PhoneContactAdapter.contacts = contacts;
		// The copy is taken before any filtering, so it holds every contact.
		PhoneContactAdapter.allContacts = (ArrayList<Contact>) contacts.clone();
		rowLayout = R.layout.phone_contact_list_row;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public View getView(int position, View contactView, ViewGroup parent) {

		View v = contactView;

		if (null == v) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated without a parent, so layout params from the parent are not
			// applied.
			v = vi.inflate(rowLayout, null);
		}

		Contact contact = contacts.get(position);
		// If the contact is null, the recycled view keeps whatever text it showed before.
		if (contact != null) {
			TextView name = (TextView) v.findViewById(com.telrirex.gorb.R.id.phone_contact_list_row_text);
			if (name != null) {
				name.setText(contact.name);
			}
		}

		return v;
	}
}
