// Stand-in for the support library's RecyclerView under its shortened names (adapter a, holder t): a
// plain list that makes and binds one holder per item, in rows of the layout manager's columns.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private GridLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A hint for recycling, which this list doesn't do. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * This throws when no layout manager has been set, where the library's RecyclerView just shows
     * nothing. Also, since nothing observes the adapter, a later change to the adapter is never
     * shown.
     */
    public void setAdapter(a adapter) {
        removeAllViews();
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            if (position % layoutManager.spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(layoutManager.spanCount);
                addView(row);
            }
            t holder = adapter.a(row);
            holder.position = position;
            adapter.a(holder, position);
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The adapter: makes a holder, binds it to a position, and counts the items. */
    public abstract static class a {

        public abstract t a(ViewGroup parent);

        public abstract void a(t holder, int position);

        public abstract int a();
    }

    /** Holds one item's view. */
    public abstract static class t {

        public final View itemView;
        int position;

        public t(View itemView) {
            this.itemView = itemView;
        }

        /** The position of the item it is bound to. */
        public final int d() {
            return position;
        }
    }
}
