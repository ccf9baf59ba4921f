/*
 * Acts as the ApiCallback for the artist request started in ArtistFragment, and writes straight
 * into that fragment's public fields instead of returning data.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;

import app.adapter.ArtistListAdapter;
import app.model.ResultListResponse;
import app.network.ApiCallback;

/* Fills the artist list from the API response and updates the visible layout. */
public class ArtistListCallback implements ApiCallback {

    private final ArtistFragment fragment;

    public ArtistListCallback(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onResult(Object result) {
        // The result must be a ResultListResponse; a null result or a null lstResult throws here
        // or at addAll.
        ResultListResponse subList = (ResultListResponse) result;
        // A fresh list replaces the old one, so the search listeners see the new data. The old
        // adapter still points at the old list, which is why a new adapter is built below.
        fragment.artists = new ArrayList<>();
        fragment.artists.addAll(subList.lstResult);

        if (fragment.artists.size() > 0) {
            fragment.artistAdapter = new ArtistListAdapter(fragment.getActivity(), fragment.artists);
            fragment.artistRecycler.setAdapter(fragment.artistAdapter);
            fragment.artistAdapter.notifyDataSetChanged();

            fragment.noInternetLayout.setVisibility(View.GONE);
            fragment.artistRecycler.setVisibility(View.VISIBLE);
            fragment.noArtistLayout.setVisibility(View.GONE);
        } else {
            fragment.noInternetLayout.setVisibility(View.GONE);
            fragment.artistRecycler.setVisibility(View.GONE);
            fragment.noArtistLayout.setVisibility(View.VISIBLE);
        }
    }
}
