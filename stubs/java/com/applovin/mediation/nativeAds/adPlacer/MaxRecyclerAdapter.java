// Stand-in for the AppLovin MAX SDK: a RecyclerView adapter that mixes native ads into another
// adapter's rows. No ad network: it shows the wrapped adapter's rows unchanged.
package com.applovin.mediation.nativeAds.adPlacer;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MaxRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter original;
    private final MaxAdPlacer adPlacer = new MaxAdPlacer();
    private boolean destroyed;

    // Changes of the wrapped adapter are passed on as they are
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            notifyItemRangeChanged(start, count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start, count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start, count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            notifyItemMoved(from, to);
        }
    };

    public MaxRecyclerAdapter(MaxAdPlacerSettings settings, RecyclerView.Adapter originalAdapter, Activity activity) {
        this.original = originalAdapter;
        original.registerAdapterDataObserver(observer);
    }

    public MaxAdPlacer getAdPlacer() {
        return adPlacer;
    }

    public void loadAds() {
    }

    // May be called more than once, like the SDK's
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        original.unregisterAdapterDataObserver(observer);
    }

    // No ads are placed, so every position is the wrapped adapter's own
    public int getOriginalPosition(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return original.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        original.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        original.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        return original.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return original.getItemCount();
    }
}
