/*
 * Drives suggestions for a SearchView. It registers itself as the query-text and focus listener
 * and debounces typing through a Handler. It then either installs a history adapter for an empty
 * query, or subscribes to a cached Elastic search and feeds filtered results to a lazily created
 * Elastic adapter. A request counter lets only the latest query's reply update the list. Focus
 * also adds or removes a dimming DarkerFragment, and tapping it clears focus and collapses the
 * menu item. Subclasses supply both adapters and may extend the request parameters or the focus
 * hook; destroy() detaches the listeners and drops pending debounce messages.
 */
package com.galbelix.home.utils.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.galbelix.home.R;
import com.galbelix.home.data.adapter.elastic.AutocompleteElasticAdapter;
import com.galbelix.home.data.adapter.historic.HistoricAdapter;
import com.galbelix.home.fragments.DarkerFragment;
import com.galbelix.homesdk.api.elastic.ElasticApiRequestParams;
import com.galbelix.homesdk.api.elastic.ObservableElasticCache;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class SearchViewAutoCompleteDelegate implements SearchView.OnQueryTextListener, DarkerFragment.OnDarkerFragmentClick, View.OnFocusChangeListener
{
    private static final int MESSAGE_TEXT_CHANGED = 13;
    /**
     * Milliseconds between the last keystroke and the search; each new keystroke restarts the
     * wait.
     */
    private static final int AUTOCOMPLETE_DELAY = 250;

    protected SearchView mSearchView;
    protected AutocompleteHandler mHandler;
    protected MenuItem mRelevantMenuItem;
    /**
     * Created on first display and reused for every later add and remove.
     */
    private DarkerFragment darkerFragment;

    /**
     * When false, focus changes neither add nor remove the overlay.
     */
    private boolean showDarkFragment = true;
    protected OnSearchViewEvolution onSearchViewEvolution;
    /**
     * Incremented for every search and every switch to history; a reply is applied only if its
     * captured id still equals this value.
     */
    private int mRequestId;

    public SearchViewAutoCompleteDelegate(SearchView searchView, MenuItem relevantMenuItem)
    {
        mHandler = new AutocompleteHandler(this);
        mRelevantMenuItem = relevantMenuItem;
        mSearchView = searchView;
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnQueryTextFocusChangeListener(this);
        mSearchView.setFocusable(false);
    }

    public void destroy()
    {
        // Dropping queued messages keeps a pending query from starting a search after teardown.
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        mSearchView.setOnQueryTextListener(null);
        mSearchView.setOnQueryTextFocusChangeListener(null);
    }

    public void onStop()
    {
        // Losing focus runs onFocusChange(false), which collapses the view, removes the overlay
        // and notifies the listener.
        mSearchView.clearFocus();
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Returning false lets the SearchView carry out its default submit action after the action
        // view is collapsed.
        collapse();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query)
    {
        // An empty query skips the delay so history appears at once, and it cancels any queued
        // query so a stale search can't replace the history.
        if (TextUtils.isEmpty(query))
        {
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
            showAutocompleteResults(query);
        }
        else
        {
            // Debounce: results are fetched once typing pauses
            mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
            // The query travels in obj to mHandler. Example: typing "ab" quickly queues "a", then
            // removes it and queues "ab", so only one search runs 250 ms after the last key.
            Message msg = Message.obtain(mHandler, MESSAGE_TEXT_CHANGED, query);
            mHandler.sendMessageDelayed(msg, AUTOCOMPLETE_DELAY);
        }

        // Returning true marks the change as handled, so SearchView does not run its own
        // suggestion query.
        return true;
    }

    protected ElasticApiRequestParams getElasticApiRequestParams(String query)
    {
        // The base parameters carry only the query text; subclasses add fields on top of this
        // object.
        ElasticApiRequestParams requestParams = new ElasticApiRequestParams();
        requestParams.query = query;
        return requestParams;
    }

    protected void showAutocompleteResults(String query)
    {
        if (TextUtils.isEmpty(query))
        {
            // Dropping the Elastic adapter makes getAutocompleteElasticAdapter create and install
            // a fresh one next time, because the history adapter replaces it in the SearchView.
            autocompleteElasticAdapter = null;
            // Bumping the id invalidates any search still in flight, so its late reply can't
            // overwrite the history list.
            mRequestId++;
            // A subclass may return null here, which leaves the SearchView with no suggestions
            // adapter.
            HistoricAdapter historicAdapter = createAutocompleteHistoricAdapter(mSearchView.getContext(), mRelevantMenuItem);
            mSearchView.setSuggestionsAdapter(historicAdapter);
        }
        else
        {
            ElasticApiRequestParams elasticApiRequestParams = getElasticApiRequestParams(query);
            // The pre-incremented value is captured so the callback can tell whether a newer
            // request has started since it was sent.
            final int requestId = ++mRequestId;
            // Each call subscribes separately; earlier requests are not cancelled, but replies to
            // superseded queries are ignored.
            ObservableElasticCache.get().search(elasticApiRequestParams).subscribe(new BaseSubscriber<List<ElasticResult>>()
            {
                @Override
                public void next(List<ElasticResult> result)
                {
                    if (requestId != mRequestId)
                    {
                        return;
                    }
                    // Walks backward so removing index i doesn't shift entries not yet checked;
                    // ads and ids listed in Term.FORBIDDEN_TAGS_CODE are dropped. Example: with 3
                    // results, i visits 2, 1, 0.
                    int i = result.size();

                    while (--i >= 0)
                    {
                        if (result.get(i).isAd() || IterUtil.contains(Term.FORBIDDEN_TAGS_CODE, result.get(i).getId()))
                        {
                            result.remove(i);
                        }
                    }
                    // After history was shown, the getter creates and installs the Elastic
                    // adapter, so these results replace history in the dropdown.
                    getAutocompleteElasticAdapter().setDataAutocomplete(result);
                    getAutocompleteElasticAdapter().notifyDataSetChanged();
                }

                @Override
                public void error(Throwable error)
                {
                }
            });
        }
    }

    @Nullable
    protected AppCompatActivity getRelevantActivity()
    {
        // Unwraps the view's context to its hosting activity; the result can be null, and both
        // overlay methods check for that.
        return ContextUtil.scanForActivity(mSearchView.getContext());
    }

    /**
     * Reset to null whenever the query becomes empty and recreated lazily by
     * getAutocompleteElasticAdapter.
     */
    protected AutocompleteElasticAdapter autocompleteElasticAdapter;

    public AutocompleteElasticAdapter getAutocompleteElasticAdapter()
    {
        if (autocompleteElasticAdapter == null)
        {
            autocompleteElasticAdapter = createAutocompleteElasticAdapter(mSearchView);
            mSearchView.setSuggestionsAdapter(autocompleteElasticAdapter);
        }
        return autocompleteElasticAdapter;
    }

    @Override
    public void onDarkerFragmentClick()
    {
        // Clearing focus already triggers onFocusChange(false), which collapses the view and
        // removes the overlay; collapse is then called directly as well.
        mSearchView.clearFocus();
        collapse();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Order on focus: overlay first, then suggestions for the text already in the field
            // (history if empty), then the subclass hook.
            if (showDarkFragment)
            {
                displayDarkFragment();
            }
            // Called directly without the debounce, so existing text is searched at once on focus.
            showAutocompleteResults(mSearchView.getQuery().toString());
            onSearchViewFocused();
        }
        else
        {
            if (isExpanded())
            {
                collapse();
            }

            // Uses the same flag as on focus, so the add and remove stay paired as long as the
            // flag is unchanged in between.
            if (showDarkFragment)
            {
                removeDarkFragment();
            }

            if (onSearchViewEvolution != null)
            {
                onSearchViewEvolution.onSearchViewLostFocus();
            }
        }
    }

    /**
     * Hook run after suggestions are shown on focus; the default does nothing.
     */
    protected void onSearchViewFocused()
    {

    }

    protected abstract HistoricAdapter createAutocompleteHistoricAdapter(Context context, MenuItem menuItem);

    protected abstract AutocompleteElasticAdapter createAutocompleteElasticAdapter(SearchView searchView);

    protected void displayDarkFragment()
    {
        AppCompatActivity relevantActivity = getRelevantActivity();
        if (relevantActivity == null)
        {
            return;
        }

        if (darkerFragment == null)
        {
            darkerFragment = new DarkerFragment();
            darkerFragment.setOnDarkerFragmentClick(this);
        }

        // commitAllowingStateLoss lets the overlay be added even after the activity has saved its
        // state, in which case this change is not kept in the saved state.
        relevantActivity.getSupportFragmentManager().beginTransaction().add(R.id.easy_home_content_fragment, darkerFragment).setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).commitAllowingStateLoss();
    }

    protected void removeDarkFragment()
    {
        AppCompatActivity relevantActivity = getRelevantActivity();
        if (relevantActivity == null)
        {
            return;
        }

        // Removes the same instance that displayDarkFragment added.
        relevantActivity.getSupportFragmentManager().beginTransaction().remove(darkerFragment).commitAllowingStateLoss();
    }

    public boolean isExpanded()
    {
        // The view counts as expanded whenever the SearchView is not iconified.
        return !mSearchView.isIconified();
    }

    public void collapse()
    {
        // Collapses through the menu item whose action view is the SearchView.
        mRelevantMenuItem.collapseActionView();
    }

    public void expand()
    {
        // Posted to the view's message queue, so setIconified runs later on the UI thread once the
        // current work has finished.
        mSearchView.post(new Runnable()
        {
            @Override
            public void run()
            {
                mSearchView.setIconified(false);
            }
        });
    }

    public void setOnSearchViewEvolution(OnSearchViewEvolution onSearchViewEvolution)
    {
        this.onSearchViewEvolution = onSearchViewEvolution;
    }

    public void setBlackOverlayActivated(boolean showDarkFragment)
    {
        // The flag is read on each focus change, so it should be set before focus is gained;
        // turning it off while the overlay is shown stops its removal on blur.
        this.showDarkFragment = showDarkFragment;
    }

    public interface OnSearchViewEvolution
    {
        void onSearchViewLostFocus();
    }

    /**
     * Static, with a weak reference, so queued messages don't keep the delegate alive; if the
     * delegate has been collected, the message is dropped.
     */
    protected static class AutocompleteHandler extends Handler
    {
        private WeakReference<SearchViewAutoCompleteDelegate> mAutocompleteDelegate;

        AutocompleteHandler(SearchViewAutoCompleteDelegate autocompleteDelegate)
        {
            mAutocompleteDelegate = new WeakReference<>(autocompleteDelegate);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MESSAGE_TEXT_CHANGED:
                    // onQueryTextChange stored the query string in obj.
                    final String req = (String) msg.obj;
                    if (mAutocompleteDelegate != null && mAutocompleteDelegate.get() != null)
                    {
                        mAutocompleteDelegate.get().showAutocompleteResults(req);
                    }
                    break;
            }
        }
    }
}
