/*
 * A catalog filter header pairs a spinner of catalog types with an activation listing below it.
 * init inflates the layout, finds both children and, when a spinner is present, fills it from
 * getSpinnerItems and registers this view as its selection listener. Picking an entry refilters
 * the listing by that entry's type and then tells the optional OnCatalogTypeSelected listener.
 * filter(search) combines the spinner's current type with a search string and passes both to the
 * listing, so text search and type selection meet in one call.
 */
package com.galbelix.home.views.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.vertical.catalog.VerticalCatalogActivationListingView;
import com.galbelix.homesdk.model.utils.CatalogType;

import java.util.List;

public class VerticalFilterableCatalogListingView extends CustomLayout implements AdapterView.OnItemSelectedListener {
	protected VerticalCatalogActivationListingView mCatalogActivationListingView;
	/**
	 * Null when the inflated layout has no spinner; filter then passes a null type, and no adapter
	 * or listener is ever attached.
	 */
	@Nullable protected Spinner mSpinner;
	/**
	 * Optional; while null, a selection only refilters the listing.
	 */
	protected OnCatalogTypeSelected mOnCatalogTypeSelected;

	/**
	 * One spinner row: the shown label plus the type it filters on. A null catalogType is the
	 * catch-all first entry and is passed on unchanged as "no type".
	 */
	private class SpinnerItem {
		public String label;
		@Nullable public CatalogType catalogType;

		public SpinnerItem(String label, @Nullable CatalogType catalogType) {
			this.label = label;
			this.catalogType = catalogType;
		}

		// we need to override toString or it wont work properly
		@Override
		public String toString() { return label; }
	}

	/**
	 * Draws the closed spinner with view_catalog_filter_header_line and each open row with
	 * view_catalog_filter_dropdown_line. The simple_spinner_item resource passed by the array
	 * constructor is never inflated, because both view methods below inflate their own layouts.
	 */
	private class CatalogFilterAdapter extends ArrayAdapter<SpinnerItem> {
		public CatalogFilterAdapter(Context context, SpinnerItem[] spinnerItems) { super(context, android.R.layout.simple_spinner_item, spinnerItems); }

		public CatalogFilterAdapter(Context context, int resource) { super(context, resource); }

		public CatalogFilterAdapter(Context context, int resource, int textViewResourceId) { super(context, resource, textViewResourceId); }

		public CatalogFilterAdapter(Context context, int resource, SpinnerItem[] objects) { super(context, resource, objects); }

		public CatalogFilterAdapter(Context context, int resource, int textViewResourceId, SpinnerItem[] objects) { super(context, resource, textViewResourceId, objects); }

		public CatalogFilterAdapter(Context context, int resource, List<SpinnerItem> objects) { super(context, resource, objects); }

		public CatalogFilterAdapter(Context context, int resource, int textViewResourceId, List<SpinnerItem> objects) { super(context, resource, textViewResourceId, objects); }

		@Override
		@NonNull public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// A recycled row is reused as is, and a new one is inflated only when none is given.
			if(convertView == null) convertView = inflater.inflate(R.layout.view_catalog_filter_header_line, parent, false);
			SpinnerItem item = getItem(position);
			// A null item leaves whatever text the recycled row already held.
			if(item != null) ((TextView)convertView.findViewById(R.id.catalog_filter_text)).setText(item.label);
			return convertView;
		}

		@Override
		@NonNull public View getDropDownView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			if(convertView == null) convertView = inflater.inflate(R.layout.view_catalog_filter_dropdown_line, parent, false);
			SpinnerItem item = getItem(position);
			if(item != null) ((TextView)convertView.findViewById(R.id.catalog_filter_text)).setText(item.label);
			// Marks only the currently selected row. INVISIBLE, not GONE, keeps the check's space
			// so every label lines up. mSpinner is read here without a check, since this adapter
			// is only created inside init's non-null branch.
			if(mSpinner.getSelectedItemPosition() == position) convertView.findViewById(R.id.catalog_filter_check).setVisibility(View.VISIBLE);
			else convertView.findViewById(R.id.catalog_filter_check).setVisibility(View.INVISIBLE);
			return convertView;
		}
	}

	public interface OnCatalogTypeSelected {
		void onCatalogTypeSelected(CatalogType catalogType);
	}

	public VerticalFilterableCatalogListingView(Context context) {
		super(context);
	}

	public VerticalFilterableCatalogListingView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalFilterableCatalogListingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VerticalFilterableCatalogListingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Inflation must come first, because both findViewById lookups search the newly inflated
	 * children.
	 */
	@Override protected void init(@Nullable AttributeSet attrs) {
		inflate(R.layout.view_catalog_activation_listing);
		mSpinner = ((Spinner) findViewById(R.id.catalog_activation_spinner));
		mCatalogActivationListingView = ((VerticalCatalogActivationListingView) findViewById(R.id.catalog_activation_list));
		if(mSpinner != null) {
			// The listener is set before the adapter, so the spinner's own initial selection of
			// position 0 also goes through onItemSelected.
			mSpinner.setOnItemSelectedListener(this);
			mSpinner.setAdapter(new CatalogFilterAdapter(getContext(), getSpinnerItems()));
		}
	}

	/**
	 * Builds one row per CatalogType plus a leading catch-all row. Spinner position p therefore
	 * maps to values()[p - 1]. For example, three types give an array of four: index 0 is the
	 * every_catalogs label with a null type, and indices 1 to 3 are the types in declaration
	 * order.
	 */
	public SpinnerItem[] getSpinnerItems() {
		SpinnerItem[] spinnerItems = new SpinnerItem[CatalogType.values().length + 1];
		spinnerItems[0] = new SpinnerItem(getString(R.string.every_catalogs), null);
		for(int i = 0; i < CatalogType.values().length; i++) {
			CatalogType catalogType = CatalogType.values()[i];
			spinnerItems[i + 1] = new SpinnerItem(getString(catalogType.getLargeDescriptionId()), catalogType);
		}
		return spinnerItems;
	}

	public void filter(String search) {
		CatalogType catalogType = null;
		// The cast holds because the adapter only ever contains SpinnerItem objects.
		if(mSpinner != null) catalogType = ((SpinnerItem) mSpinner.getSelectedItem()).catalogType;
		mCatalogActivationListingView.filter(catalogType, search);
	}

	/**
	 * Refilters by the new type with a null search, then forwards the same type, which may be null
	 * for the catch-all row, to the listener.
	 */
	@Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SpinnerItem spinnerItem = (SpinnerItem) parent.getSelectedItem();
		mCatalogActivationListingView.filter(spinnerItem.catalogType, null);
		if(mOnCatalogTypeSelected != null) mOnCatalogTypeSelected.onCatalogTypeSelected(spinnerItem.catalogType);
	}

	/**
	 * Nothing to do: the listing keeps its last filter.
	 */
	@Override public void onNothingSelected(AdapterView<?> parent) {}

	public OnCatalogTypeSelected getOnCatalogTypeSelected() {
		return mOnCatalogTypeSelected;
	}

	/**
	 * Pass null to stop notifications.
	 */
	public void setOnCatalogTypeSelected(OnCatalogTypeSelected onCatalogTypeSelected) {
		mOnCatalogTypeSelected = onCatalogTypeSelected;
	}
}
