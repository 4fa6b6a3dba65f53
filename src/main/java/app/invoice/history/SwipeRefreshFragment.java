/*
 * A fragment that inflates a swipe-to-refresh container around a SimpleRecyclerView and adds a
 * grey divider between rows. Both views are kept in public fields, which stay null until
 * onCreateView runs.
 */
package app.invoice.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.history.SimpleRecyclerView;

public class SwipeRefreshFragment extends Fragment {
    public SimpleRecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public SwipeRefreshFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_swipe_refresh, viewGroup, false);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_container);
        this.recyclerView = (SimpleRecyclerView) view.findViewById(R.id.recyclerview_list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Context context = getContext();
        // The grey drawable replaces the default divider from the theme. With VERTICAL
        // orientation, a divider is drawn below each row of the vertical list.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recyclerview_divider_grey));
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        return view;
    }
}
