/*
 * Builds the artist screen: onCreateView inflates the layout, hides the dashboard's restore view,
 * attaches an adapter over an empty list and starts a POST request whose result ArtistListCallback
 * writes back into this fragment's public fields. The search input, clear button and text watcher
 * are separate listener classes that each hold this fragment and read or replace artists,
 * artistAdapter and cancelSearchButton directly, so those fields must be bound here before any of
 * them can fire.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ArtistListAdapter;
import app.model.ResultList;
import app.model.ResultListResponse;
import app.network.ApiCallback;
import app.network.ApiRequestTask;

/**
 * Suppresses the lint check that flags fragments declaring constructors other than the no-argument
 * one.
 */
@SuppressLint("ValidFragment")
public class ArtistFragment extends Fragment {

    public RecyclerView artistRecycler;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced with a new list by ArtistListCallback when the response arrives;
     * ClearSearchClickListener and SearchTextWatcher read whichever list is current.
     */
    public List<ResultList> artists;
    public LinearLayout noArtistLayout;
    public LinearLayout noInternetLayout;
    /**
     * ArtistListCallback and SearchTextWatcher swap in a new instance rather than updating this
     * one.
     */
    public ArtistListAdapter artistAdapter;

    public View rootView;
    public Context context;

    public LinearLayout searchLayout;
    public EditText searchInput;
    public Button cancelSearchButton;
    public ApiRequestTask artistTask;

    public ArtistFragment() {
    }

    public ArtistFragment(boolean enableOptionMenu) {
    }

    // Inflates the artist screen, wires the search views and requests the artist list.
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_artist_layout, container, false);
        ((DashboardActivity) getActivity()).restoreView.setVisibility(View.GONE);
        context = getActivity();

        // Starts empty so the adapter below has a list to show before the response lands.
        artists = new ArrayList<>();

        searchLayout = rootView.findViewById(R.id.search_linear_layout);
        searchInput = rootView.findViewById(R.id.search_text_data);
        cancelSearchButton = rootView.findViewById(R.id.cancel_search_option);
        artistRecycler = rootView.findViewById(R.id.rvArtistList);
        noArtistLayout = rootView.findViewById(R.id.llNoArtistListFound);
        noInternetLayout = rootView.findViewById(R.id.llNoInternetConnectionLayout);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        artistRecycler.setLayoutManager(layoutManager);
        artistRecycler.setHasFixedSize(true);
        artistRecycler.setItemAnimator(new DefaultItemAnimator());

        artistAdapter = new ArtistListAdapter(context, artists);
        artistRecycler.setAdapter(artistAdapter);
        artistAdapter.notifyDataSetChanged();

        // Typing toggles the clear button, the clear button empties the text, and the watcher then
        // rebuilds the adapter once the text is empty.
        searchInput.setOnEditorActionListener(new SearchActionListener(ArtistFragment.this));

        cancelSearchButton.setOnClickListener(new ClearSearchClickListener(ArtistFragment.this));

        searchInput.addTextChangedListener(new SearchTextWatcher(ArtistFragment.this));

        ApiCallback artistCallback = new ArtistListCallback(ArtistFragment.this);

        // ArtistListCallback casts whatever it receives to ResultListResponse, so the class passed
        // here must match it.
        artistTask = new ApiRequestTask(getActivity(), "http://api.audioapp.example/api/FenronorMaster/GetSingerList", artistCallback, "SIMPLE_POST", ResultListResponse.class);
        // Started with a single empty-string argument; until artistCallback.onResult runs, the
        // recycler shows the empty adapter.
        artistTask.execute("");

        return rootView;
    }

    /* Shows the artist list, or the empty layout when there is nothing to show. */
    public void showResults(boolean enable) {
        // Both branches hide the no-internet layout; true shows only the recycler and false only
        // the no-artist layout. For example, ClearSearchClickListener passes artists.size() > 0.
        if (enable) {
            noInternetLayout.setVisibility(View.GONE);
            artistRecycler.setVisibility(View.VISIBLE);
            noArtistLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            noArtistLayout.setVisibility(View.VISIBLE);
            artistRecycler.setVisibility(View.GONE);
        }

    }
}
