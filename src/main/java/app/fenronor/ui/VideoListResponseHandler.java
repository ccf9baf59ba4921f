/*
 * Receives the video-list response for YoutubeVideoFragment and appends its videos to the
 * fragment's videoItems. It then rebuilds the list view around the whole accumulated list and
 * records each item's youtubeId in the static YoutubeVideoFragment.playlistIds. An empty lstVideo
 * is treated as a failure, and its errorMessage is shown as a short toast.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.YoutubeListAdapter;
import app.model.YoutubeResponse;
import app.network.ApiCallback;
import app.util.AppUtils;

public class VideoListResponseHandler implements ApiCallback {
    public final YoutubeVideoFragment fragment;

    public VideoListResponseHandler(YoutubeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResult(final Object result) {
        // The result must be a YoutubeResponse; any other type throws ClassCastException here.
        YoutubeResponse response = (YoutubeResponse) result;
        if (response.lstVideo.size() > 0) {

            // Items are appended rather than replaced, so repeated responses grow the list.
            fragment.videoItems.addAll(response.lstVideo);

            if (fragment.videoItems.size() > 0) {
                fragment.moreVideosList.setVisibility(View.VISIBLE);

                fragment.noVideoImage.setVisibility(View.GONE);
                fragment.noVideoText.setVisibility(View.GONE);

                // The layout manager, divider and adapter are created here so the list is only set
                // up once items exist; the divider is added only once.
                fragment.layoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false);
                fragment.moreVideosList.setLayoutManager(fragment.layoutManager);
                fragment.moreVideosList.setHasFixedSize(true);
                fragment.moreVideosList.setItemAnimator(new DefaultItemAnimator());

                if (fragment.moreVideosList.getItemDecorationCount() == 0)
                    fragment.moreVideosList.addItemDecoration(new DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL));
                // The adapter is rebuilt over the full videoItems list on each response and
                // receives the fragment's three listeners.
                fragment.playlistAdapter = new YoutubeListAdapter(fragment.context, fragment.videoItems, fragment.playlistListener, fragment.searchListener, fragment.clickListener);
                fragment.moreVideosList.setAdapter(fragment.playlistAdapter);
                fragment.playlistAdapter.notifyDataSetChanged();

                // The list slides in from the bottom each time results arrive.
                AppUtils.slideInFromBottom(fragment.moreVideosList);

                // Walks every item in videoItems and copies its youtubeId into playlistIds, which
                // is static and so shared across all YoutubeVideoFragment instances.
                for (int i = 0; i < fragment.videoItems.size(); i++) {
                    YoutubeVideoFragment.playlistIds.add(fragment.videoItems.get(i).youtubeId);
                }
            } else {
                fragment.moreVideosList.setVisibility(View.GONE);

                fragment.noVideoImage.setVisibility(View.VISIBLE);
                fragment.noVideoText.setVisibility(View.VISIBLE);

                AppUtils.slideInFromBottom(fragment.noVideoImage);
                AppUtils.slideInFromBottom(fragment.noVideoText);
            }
        } else {
            // With no videos, the response's errorMessage is toasted and the current list is left
            // unchanged.
            Toast.makeText(fragment.context, response.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
