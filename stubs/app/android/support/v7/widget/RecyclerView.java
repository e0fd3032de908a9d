// Stand-in for the Android support library's v7 RecyclerView: a ListView showing the RecyclerView
// adapter's rows (holder created once per row view, kept in its tag, bound per position).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {
    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    @SuppressWarnings("unchecked")
    public void setAdapter(final Adapter a) {
        setAdapter(new BaseAdapter() {
            @Override public int getCount() { return a.getItemCount(); }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View row, ViewGroup parent) {
                // Always passes view type 0, unlike the support library, which passes
                // getItemViewType(position); this stub's Adapter has no getItemViewType.
                ViewHolder h = row == null ? a.onCreateViewHolder(parent, 0) : (ViewHolder) row.getTag();
                h.itemView.setTag(h);
                a.onBindViewHolder(h, position);
                return h.itemView;
            }
        });
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) { this.itemView = itemView; }
    }
}
