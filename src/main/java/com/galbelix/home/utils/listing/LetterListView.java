package com.galbelix.home.utils.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.comparator.AlphabeticPrintableSort;
import com.galbelix.homesdk.model.utils.Printable;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * View that is able to display lists of items.
 * List is initialized through {@link #setData(List)} method that takes a List of {@link Printable}
 * The view behaves as the following :
 *
 *     - Displayed elements are ordered alphabetically.
 *     - On tablet, the list is updated so that the selected item is checked.
 *     - On top of the list : Alphabetization indicator letters, that are displayed upon scrolling alphabetically through the list.
 *
 */
public class LetterListView<T extends Printable> extends LinearLayout implements AdapterView.OnItemClickListener {

    public static final String EXTRA_ITEM_ID = "-1";

    /**
     * Projection used to perform queries on the Cursor that is used for the ListView's Data model.
     */
    public static final String[] PROJECTION =
            new String[] { LetterListView.ID_COLUMN, LetterListView.INITIAL_COLUMN, LetterListView.VALUE_COLUMN };

    protected List<Printable> mPrintableList;

    /**
     * One indicator per section letter, kept in insertion order; cleared together with the frame
     * layout's children whenever the list is refiltered.
     */
    protected Map<String, TextView> initialTextMap = new LinkedHashMap<>();

    protected FrameLayout frameLayout;
    protected LetterAdapter letterAdapter;
    protected ListView mListView;

    protected T mSelectedData;
    private OnItemClick onItemClick;
    protected View previousClikedItem;

    protected String alphabet;

    protected LetterListExtraItemConfig letterListExtraItemConfig;

    public LetterListView(Context context) {
        super(context);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.view_letter_listing, this);

        frameLayout = (FrameLayout) this.findViewById(R.id.listview_initial);
        mListView = (ListView) findViewById(R.id.listView_period);
        mListView.setDivider(null);
        mListView.setOnItemClickListener(this);
    }

    public interface OnItemClick<T extends Printable> {
        void onItemClick(T item);
    }

    /**
     * Sets up the list with the data.
     * @param printableList List of Printable elements
     * @param letterListExtraItemConfig If set adds a extra item for the lising
     */
    public void setData(List<T> printableList, LetterListExtraItemConfig letterListExtraItemConfig) {

        // A null or empty list leaves the previous data, adapter and progress bar untouched.
        if(IterUtil.isEmpty(printableList)) {
            return;
        }

        // The caller's list is sorted and may receive the extra item in place, so it is mutated
        // and must support add.
        mPrintableList = (List<Printable>)printableList;

        this.letterListExtraItemConfig = letterListExtraItemConfig;

        Collections.sort(mPrintableList, new AlphabeticPrintableSort());

        if(letterListExtraItemConfig != null) {
            // Inserted after sorting so the extra item keeps its configured index; that index must
            // be within 0..size or add throws.
            mPrintableList.add(letterListExtraItemConfig.getPosition(), new ExtraItem(letterListExtraItemConfig.getTitle()));
        }

        letterAdapter = new LetterAdapter(generateDataCursor(mPrintableList), getAlphabet(mPrintableList));

        mListView.setAdapter(letterAdapter);

        mListView.setTextFilterEnabled(true);

        mListView.setOnScrollListener(new LetterScrollListener());

        findViewById(R.id.progressbar_letter_list).setVisibility(GONE);
    }

    public void setSelectedData(T selectedData) {
        mSelectedData = selectedData;
    }

    public void setData(List<T> data) {
        setData(data, null);
    }

    /**
     * Filters a list of {@link Printable} by their printed value, ignoring case and accents.
     * @param printables the elements to filter
     * @param filterString the text to look for; null gives an empty result
     * @return the elements whose printed value contains the filter text
     */
    protected List<Printable> filterPrintable(List<Printable> printables, String filterString) {

        List<Printable> result = new ArrayList<>();

        // Null yields no elements, so filtering with null empties the displayed list.
        if(filterString == null) {
            return result;
        }

        filterString = StringUtil.deemphasize(filterString.toLowerCase());

        for(Printable printable : printables) {

            if(StringUtil.deemphasize(printable.getPrintedValue().toLowerCase()).contains(filterString)) {
                result.add(printable);
            }
        }

        return result;
    }

    /**
     * Filters data in the the list at the filterString.
     *
     */
    public void filter(final String filterString) {

        if(IterUtil.isEmpty(mPrintableList)) {
            return;
        }

        List<Printable> list = filterPrintable(mPrintableList, filterString);

        frameLayout.removeAllViews();
        initialTextMap.clear();
        // Section letters are rebuilt from the filtered list so the indexer only knows letters
        // that are present.
        letterAdapter = new LetterAdapter(generateDataCursor(list), getAlphabet(list));
        mListView.setAdapter(letterAdapter);
    }

    protected boolean isSectionDisplayed(final String section) {

        int firstSectionPosition = getFirstSectionPosition(section);
        int sectionLastPosition = getLastSectionPosition(section);
        int firstSectionDisplayedPosition;
        int lastSectionDisplayedPosition;

        // A negative last position means the section's successor lookup found nothing usable, so
        // the section is treated as off screen.
        if (sectionLastPosition < 0) {
            return false;
        }

        firstSectionDisplayedPosition = mListView.getFirstVisiblePosition();
        lastSectionDisplayedPosition = mListView.getLastVisiblePosition();

        // Visible when its first row is on screen, or when it starts above the screen and ends at
        // or below the first visible row.
        if((firstSectionPosition >= firstSectionDisplayedPosition && firstSectionPosition <= lastSectionDisplayedPosition) ||
                (firstSectionPosition <= lastSectionDisplayedPosition && sectionLastPosition >= firstSectionDisplayedPosition))
            return true;
        else
            return false;
    }

    /**
     * Manages the letter indicators displayed over the list, as well as their position.
     * Indicators are cached, so each letter has only one instance.
     *
     * For a given section, if it is displayed and its indicator doesn't exist yet, the indicator is created.
     * If the indicator already exists, it is reset to its base position (top) and shown.
     * Indicators of sections that are not displayed are hidden.
     */
    protected synchronized void manageLetterAppearance() {

        // Unchecked cast; relies on the indexer being built from the String alphabet.
        String[] sections = (String[]) letterAdapter.getSections();

        for(int i = 0 ; i < sections.length ; i++) {

            String section = sections[i];
            int sectionPosition = letterAdapter.getPositionForSection(i);
            View child = getAdjustedChildAt(sectionPosition);
            TextView textView;

            if(isSectionDisplayed(section)) {

                if(initialTextMap.containsKey(section)) {
                    textView = getLetterTextview(section);
                    textView.setVisibility(VISIBLE);
                    // Reused indicators restart at the top; onScroll then pushes them down when
                    // their section begins lower on screen.
                    textView.setY(0);
                }
                else {

                    textView = createLetterTextview();

                    // Child is null when the section's first row is off screen, leaving the new
                    // indicator at y 0.
                    if(child != null) {
                        textView.setY(child.getY());
                    }

                    textView.setText(section);
                    initialTextMap.put(section, textView);
                    frameLayout.addView(textView);
                }
            }
            else if(initialTextMap.containsKey(section)) {
                getLetterTextview(section).setVisibility(GONE);
            }
        }
    }

    /**
     * The view displays a letter indicator on top of the section being browsed.
     * This letter is created with this method, its style is then not modified.
     * @return the inflated indicator view
     */
    protected TextView createLetterTextview() {
        return (TextView)inflate(getContext(), R.layout.letter_text_view, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(onItemClick != null) {

            MatrixCursor matrixCursor = (MatrixCursor)letterAdapter.getItem(position);
            String departmentId = matrixCursor.getString(matrixCursor.getColumnIndex(LetterListView.ID_COLUMN));
            Printable printable = getPrintableByCode(departmentId);

            // The extra row is recognised by its reserved id and never reaches the item click
            // callback.
            if(LetterListView.EXTRA_ITEM_ID.equals(departmentId)) {

                if(letterListExtraItemConfig == null || letterListExtraItemConfig.getOnExtraItemClicked() == null) {
                    return;
                }

                letterListExtraItemConfig.getOnExtraItemClicked().onExtraItemClicked();
            }
            else {

                onItemClick.onItemClick(printable);

                // Only on tablets the checkmark follows the click, and the previous row's
                // checkmark is hidden.
                if (DeviceConfig.isTablet()) {
                    setSelectedData((T) printable);
                    select(view.findViewById(R.id.cell_list_checked), true);

                    // Must unselect the previous item.
                    if (previousClikedItem != null && previousClikedItem != view)
                        select(previousClikedItem.findViewById(R.id.cell_list_checked), false);

                    // Holds a recycled row view, so it may by now show another item.
                    previousClikedItem = view;
                }
            }
        }
    }

    /**
     * Retrieves a printable by its id in the Printable list.
     * @param code the id to look for
     * @return the matching printable, or null if none
     */
    protected Printable getPrintableByCode(String code) {

        if(TextUtils.isEmpty(code)) {
            return null;
        }

        for(Printable printable : mPrintableList) {

            // First match wins; duplicate ids resolve to the earliest sorted item.
            if(printable.getId().equals(code)) {
                return printable;
            }
        }

        return null;
    }

    /**
     * Retrieve the last position of a section.
     * Example, if 'B' is displayed from position 10 to position 20, this method will return position 20.
     * @param section the section letter
     * @return the last position of the section
     */
    protected int getLastSectionPosition(String section) {

        String nextSection = getNextSection(section);

        if(nextSection == null) {
            // The last section ends at getCount(), one past the final row index.
            return letterAdapter.getCount();
        }

        int nextSectionIndex = IterUtil.indexOf(letterAdapter.getSections(), nextSection);

        /**
         * Return next section position, less one as this position corresponds to the first item displayed on the next section
         */
        return letterAdapter.getPositionForSection(nextSectionIndex) - 1;
    }

    protected int getFirstSectionPosition(String section) {
        int sectionIndex = IterUtil.indexOf(letterAdapter.getSections(), section);
        return letterAdapter.getPositionForSection(sectionIndex);
    }

    /**
     * Returns the letter following the given section in the alphabet.
     * @param section the section letter
     * @return the next section, or null if the given section is the last one
     */
    @Nullable
    protected String getNextSection(String section) {

        // For a letter not in the alphabet indexOf is -1, so this returns the first letter
        // instead.
        int position = alphabet.indexOf(section);

        if(position+1 < alphabet.length()) {
            return alphabet.substring(position+1, position+2);
        }

        return null;
    }

    /**
     * Also stores the result in the alphabet field, which getNextSection later reads; letters
     * appear in sorted list order, each once.
     */
    protected String getAlphabet(List<Printable> printableList) {

        alphabet = "";
        String displayLetter = "";

        for(Printable printable : printableList) {

            if(EXTRA_ITEM_ID.equals(printable.getId())) {
                // The extra item contributes its own fast-scroll letter rather than its title's
                // initial.
                alphabet+= String.valueOf(letterListExtraItemConfig.getFastScrollLetter());
                continue;
            }

            char[] chars = printable.getPrintedValue().toCharArray();
            // Assumes a non-empty printed value; an empty one throws here, while
            // generateDataCursor merely skips it.
            char c = chars[0];

            // All items starting with a digit share the single "#" section.
            if(Character.isDigit(c)) {
                displayLetter = NUMBER_REPRESENTATION;
            }
            else {
                displayLetter = String.valueOf(c);
                displayLetter = StringUtil.deemphasize(displayLetter.toUpperCase());
            }

            if(!TextUtils.isEmpty(displayLetter)) {

                if(!alphabet.contains(displayLetter)) {
                    alphabet+=displayLetter.toUpperCase();
                }
            }
        }

        return alphabet;
    }


    public void select(View view, boolean selected) {
        if(selected)
            view.setVisibility(VISIBLE);
        else
            view.setVisibility(GONE);
    }

    private Cursor generateDataCursor(List<Printable> elements) {

        MatrixCursor matrixCursor = new MatrixCursor(PROJECTION);
        String firstLetter;
        Printable printable;

        for (int i = 0; i < elements.size(); i++) {

            printable = elements.get(i);

            // The extra row keeps its reserved id so click handling can spot it.
            if(EXTRA_ITEM_ID.equals(printable.getId())) {
                matrixCursor.addRow(new String[]{printable.getId(), String.valueOf(letterListExtraItemConfig.getFastScrollLetter()), printable.getPrintedValue()});
                continue;
            }

            String capitalizedString = StringUtil.capitalize(printable.getPrintedValue());

            if (capitalizedString.length() < 1) {
                continue;
            }

            firstLetter = capitalizedString.substring(0, 1);

            // Must match getAlphabet's mapping, or AlphabetIndexer cannot locate the row's
            // section.
            if (Character.isDigit(firstLetter.toCharArray()[0])) {
                firstLetter = NUMBER_REPRESENTATION;
            }


            matrixCursor.addRow(new String[]{printable.getId(), firstLetter, capitalizedString});
        }

        return matrixCursor;
    }

    protected View getAdjustedChildAt(int position) {
        // ListView children cover only visible rows, so the adapter position is shifted by the
        // first visible position; off-screen positions give null.
        return mListView.getChildAt(position-mListView.getFirstVisiblePosition());
    }

    @Nullable
    protected TextView getLetterTextview(String departmentInitial) {
        return initialTextMap.get(departmentInitial);
    }

    public T getSelectedData() {
        return mSelectedData;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    protected class LetterAdapter extends CursorAdapter implements SectionIndexer, Filterable {

        protected AlphabetIndexer mAlphabetIndexer;

        public LetterAdapter(Cursor cursor, String letters) {

            // The third argument makes the adapter requery automatically when the cursor changes.
            super(getContext(), cursor, true);

            // Indexes on the initial column against the given letters; the cursor must be ordered
            // in that same letter order.
            mAlphabetIndexer = new AlphabetIndexer(cursor, cursor.getColumnIndex(INITIAL_COLUMN), letters);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            final LayoutInflater inflater = LayoutInflater.from(context);

            return  inflater.inflate(R.layout.cell_list_initial_letter, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            ((TextView) view.findViewById(R.id.cell_list_epoque_text)).setText(cursor.getString(cursor.getColumnIndex(VALUE_COLUMN)));


            if(mSelectedData != null) {

                String printableCode = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
                Printable printable = getPrintableByCode(printableCode);

                // Throws if the row's id matches no item, as for a row whose id is not in the
                // current list.
                select(view.findViewById(R.id.cell_list_checked), printable.getId().equals(mSelectedData.getId()));
            }
            else {
                // With no selection, only the row at the extra item's configured position is
                // checked.
                select(view.findViewById(R.id.cell_list_checked), letterListExtraItemConfig != null && cursor.getPosition() == letterListExtraItemConfig.getPosition());
            }
        }

        @Override
        public Object[] getSections() {
            return mAlphabetIndexer.getSections();
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            return mAlphabetIndexer.getPositionForSection(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return mAlphabetIndexer.getSectionForPosition(position);
        }
    }

    protected class LetterScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Skips layout passes where no rows exist yet, since positions cannot be mapped to
            // children.
            if(visibleItemCount == 0) {
                return;
            }

            manageLetterAppearance();

            for(String initial : initialTextMap.keySet()) {

                int departmentPosition = getLastSectionPosition(initial);

                // When a section's last row is at the top, its indicator follows that row up so
                // the next letter pushes it out.
                if(departmentPosition == view.getFirstVisiblePosition()) {

                    View limitChild = getAdjustedChildAt(departmentPosition);
                    TextView lastInitialTextview = getLetterTextview(initial);
                    lastInitialTextview.setY(limitChild.getTop());
                }

                int firstDepartmentIndex = getFirstSectionPosition(initial);
                View child = getAdjustedChildAt(firstDepartmentIndex);

                // A section whose first row sits below the top pins its indicator to that row
                // instead of the top.
                if(child != null && child.getTop() > 0) {
                    TextView initialText = getLetterTextview(initial);
                    initialText.setY(child.getTop());
                }
            }
        }
    }

    public static final String ID_COLUMN = "_id";
    public static final String INITIAL_COLUMN = "initial";
    public static final String VALUE_COLUMN = "value";
    public static final String NUMBER_REPRESENTATION = "#";

    protected class ExtraItem implements Printable {

        private String printedValue;

        public ExtraItem(String printedValue) {
            this.printedValue = printedValue;
        }

        @Override
        public String getPrintedValue() {
            return printedValue;
        }

        @Override
        public String getId() {
            // Every extra item shares the reserved id, so at most one can be told apart.
            return LetterListView.EXTRA_ITEM_ID;
        }
    }
}
