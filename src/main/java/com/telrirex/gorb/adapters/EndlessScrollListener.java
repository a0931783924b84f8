package com.telrirex.gorb.adapters;

import android.widget.AbsListView;

/**
 * A scroll listener which requests more items when the ListView is scrolled near its bottom
 * and reports whether the ListView is scrolled to its top.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener
{
    //The minimum amount of items to have below your their bein visible
    private int visibleThreshold = 1;
    /**
     * Pages are counted from startPage and the counter is reset to it when the list shrinks.
     */
    private int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true, so the first rise in item count is taken as the first page finishing loading.
     */
    private boolean loading = true;
    //The starting page index
    private int startPage = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        //If the total item count is lower than the previous one, assume the
        //list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotal)
        {
            this.currentPage = this.startPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0)
            {
                this.loading = true;
            }
        }
        //If it's still loading, we check to see if the dataet count has
        //changed, if so we conclude it has finished loading and update the current page
        //number and total item count.
        if (loading && (totalItemCount > previousTotal))
        {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }

        //If it isn't currently loading, we check to see if we have breached
        //the visibleThreshold and mark the list as loading again.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
        {
            loading = true;
        }
        /**
         * This will check if listview scrollbar is on Top
         */
        boolean isScrollOnTop = false;
        // Top means the first adapter item is visible and its view sits exactly at the list's top
        // edge.
        if (view != null && view.getChildCount() > 0)
        {
            boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
            boolean topOfFirstItemVisible = view.getChildAt(0).getTop() == 0;
            isScrollOnTop = firstItemVisible && topOfFirstItemVisible;
        }
        // This call is made outside the null check, so a null view throws here.
        view.getFirstVisiblePosition();

        onTopStateChanged(isScrollOnTop);
        // onLoadMore fires whenever at most one item is left below the visible ones, also when a
        // fling skips that spot, independently of the loading flag; the caller ignores the repeats
        // while a page is in flight.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
        {
            onLoadMore();
        }
    }

    /**
     * Called on every scroll with whether the list is scrolled to its top.
     *
     * @param value true if the first item is fully visible at the top
     */
    public abstract void onTopStateChanged(Boolean value);

    /**
     * Called when the list has scrolled near its bottom.
     */
    public abstract void onLoadMore();

}
