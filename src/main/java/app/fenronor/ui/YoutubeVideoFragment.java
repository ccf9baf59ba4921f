/*
 * Runs the video screen. onCreateView binds the views, starts the YouTube player in a child
 * fragment and posts the request for the video list, whose answer VideoListResponseHandler
 * handles. Taps in the list adapters call playVideo, which shows the title and singer and loads
 * the video once the player exists. The static queueItems list outlives the fragment, and when a
 * video ends playNext plays and removes its first item. As the search text changes, searchVideos
 * filters videoItems into searchItems and hides the queue while the results show.
 */
package app.fenronor.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.ws.divyabharat.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SearchAdapter;
import app.adapter.YoutubeListAdapter;
import app.listener.VideoPlaylistListener;
import app.listener.VideoSearchListener;
import app.listener.VideoPlayListener;
import app.model.YoutubeMoreItem;
import app.model.YoutubeResponse;
import app.network.ApiRequestTask;
import app.util.AppUtils;

/**
 * The Video tab: loads the video list from the server, plays a tapped video in the YouTube
 * player, searches the list from its search box and keeps a play queue that plays when a video
 * ends.
 */
public class YoutubeVideoFragment extends Fragment implements VideoPlaylistListener, VideoSearchListener, VideoPlayListener {

    /**
     * Server id of the video playing now.
     */
    public static String currentVideoId = "";
    /**
     * Videos queued to play next, shared across fragment instances.
     */
    public static List<YoutubeMoreItem> queueItems = new ArrayList<>();
    /**
     * This list is static and is cleared each time the view is created.
     */
    public static List<String> playlistIds = new ArrayList<>();

    public View rootView;
    public Context context;
    public List<YoutubeMoreItem> videoItems;
    public RecyclerView moreVideosList;
    public ImageView noVideoImage;
    public TextView noVideoText;
    public LinearLayoutManager layoutManager;
    public YoutubeListAdapter playlistAdapter;
    public VideoPlaylistListener playlistListener;
    public VideoSearchListener searchListener;
    public VideoPlayListener clickListener;
    public Button cancelSearchButton;
    public EditText searchInput;
    public RecyclerView searchVideoList;
    public SearchAdapter searchAdapter;
    public List<YoutubeMoreItem> searchItems;
    public LinearLayout queueLayout, contentLayout;
    public RecyclerView queueList;
    public YoutubeListAdapter queueAdapter;
    public ImageView infoIcon;
    public TextView videoTitleText, singerNameText;
    public ApiRequestTask videoListTask;

    public YouTubePlayerSupportFragment playerFragment;
    /**
     * This field is null until the player reports successful initialization, and it stays null if
     * initialization fails. In that state playVideo only updates the title and singer text.
     */
    public YouTubePlayer youTubePlayer;

    public YoutubeVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_youtube_video, container, false);
        context = getActivity();
        getActivity().setTitle(getResources().getString(R.string.divya_video));

        // The fragment itself is every listener handed to the adapters. YoutubeListAdapter casts
        // clickListener back to this class.
        playlistListener = this;
        searchListener = this;
        clickListener = this;
        videoItems = new ArrayList<>();
        searchItems = new ArrayList<>();
        // Because playlistIds is static, clearing it here empties it for every instance.
        playlistIds.clear();

        moreVideosList = rootView.findViewById(R.id.rvMoreVideoList);
        noVideoImage = rootView.findViewById(R.id.imgNoVideo);
        noVideoText = rootView.findViewById(R.id.txtNoVideo);
        searchInput = rootView.findViewById(R.id.search_text_data);
        cancelSearchButton = rootView.findViewById(R.id.cancel_search_option);
        contentLayout = rootView.findViewById(R.id.search_content_layout);
        searchVideoList = rootView.findViewById(R.id.rvSearchVideoList);
        queueLayout = rootView.findViewById(R.id.queue_layout);
        queueList = rootView.findViewById(R.id.rvQueueList);
        infoIcon = rootView.findViewById(R.id.imgInfo);
        videoTitleText = rootView.findViewById(R.id.txtPlayingTitle);
        singerNameText = rootView.findViewById(R.id.txtPlayingSinger);

        searchVideoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        queueList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The queue adapter works on the static queueItems list itself, so a new view shows videos
        // queued earlier. The queue layout is visible only when that list has items.
        queueAdapter = new YoutubeListAdapter(context, queueItems, playlistListener, searchListener, clickListener);
        queueList.setAdapter(queueAdapter);

        cancelSearchButton.setVisibility(View.GONE);
        searchVideoList.setVisibility(View.GONE);
        queueLayout.setVisibility(queueItems.size() > 0 ? View.VISIBLE : View.GONE);

        // A search runs both on the editor action and on every text change.
        searchInput.setOnEditorActionListener(new VideoSearchEditorActionListener(this));
        cancelSearchButton.setOnClickListener(new VideoClearSearchClickListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so text of only spaces counts as empty and closes the
                // results.
                searchVideos(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        infoIcon.setOnClickListener(new InfoDialogClickListener(this));

        // The player lives in its own child fragment.
        playerFragment = YouTubePlayerSupportFragment.newInstance();
        // The commit is scheduled rather than run at once, and initialize is called right after on
        // the same player fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_player_view, playerFragment).commit();
        playerFragment.initialize(getResources().getString(R.string.youtube_api_key), new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // From here on playVideo can load videos. A tap before this point only changes the
                // title and singer text.
                youTubePlayer = player;
                youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onLoaded(String loadedVideoId) {
                    }

                    @Override
                    public void onAdStarted() {
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoEnded() {
                        // The end of a video advances the queue, and with an empty queue nothing
                        // more plays.
                        playNext();
                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason errorReason) {
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
            }
        });

        // The answer is shown by VideoListResponseHandler.
        videoListTask = new ApiRequestTask(context, "http://api.audioapp.example/api/YoutubeMaster/GetYoutubeList",
                new VideoListResponseHandler(this), "SIMPLE_POST", YoutubeResponse.class);
        // The request body is an empty string.
        videoListTask.execute("");

        return rootView;
    }

    /**
     * Plays a video from startMs (milliseconds, as text) and shows its name and singer.
     */
    public void playVideo(String videoId, String startMs, String singerName, List<YoutubeMoreItem> items, String audioName) {
        // The text is set even when the player is not ready yet.
        videoTitleText.setText(audioName);
        singerNameText.setText(singerName);
        if (youTubePlayer != null) {
            // startMs must be a whole number in text form. Integer.parseInt throws
            // NumberFormatException for anything else, and the value is read as milliseconds, so
            // "90000" starts at 1:30.
            youTubePlayer.loadVideo(videoId, Integer.parseInt(startMs));
        }
    }

    /**
     * After a video ends, the first queued video plays.
     */
    public void playNext() {
        if (queueItems.size() > 0) {
            // Removing index 0 makes the queue first in, first out. With a queue of [A, B], A
            // plays now and B waits for the next video end.
            YoutubeMoreItem next = queueItems.remove(0);
            queueAdapter.notifyDataSetChanged();
            // The queue layout hides as soon as the last queued video is taken.
            if (queueItems.size() == 0) {
                queueLayout.setVisibility(View.GONE);
            }
            // currentVideoId is set before playback, just as the list adapter does for a tap.
            currentVideoId = next.youtubeId;
            playVideo(AppUtils.extractYoutubeId(next.youtubeLink), AppUtils.getStartTimeFromUrl(next.youtubeLink),
                    next.youtubeSingerName, queueItems, next.audioName);
        }
    }

    /**
     * Lists the videos whose name or singer contains the query; an empty query closes the results
     * and shows the queue when it has videos.
     */
    public void searchVideos(String query) {
        // Matching is a case-insensitive substring test on the name or the singer, and null fields
        // are skipped. For example, the query "ram" matches the name "Shri Ram Bhajan".
        if (query.length() > 0) {
            searchItems.clear();
            for (YoutubeMoreItem item : videoItems) {
                if ((item.audioName != null && item.audioName.toLowerCase().contains(query.toLowerCase()))
                        || (item.youtubeSingerName != null && item.youtubeSingerName.toLowerCase().contains(query.toLowerCase()))) {
                    searchItems.add(item);
                }
            }
            // A new adapter is made for each query, always over the same searchItems list.
            searchAdapter = new SearchAdapter(context, searchItems, searchListener);
            searchVideoList.setAdapter(searchAdapter);
            cancelSearchButton.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            searchVideoList.setVisibility(View.VISIBLE);
            // The queue stays hidden while results show and comes back in the empty-query branch
            // below.
            queueLayout.setVisibility(View.GONE);
        } else {
            cancelSearchButton.setVisibility(View.GONE);
            searchVideoList.setVisibility(View.GONE);
            // The queue is refreshed before it is shown again, since playNext may have removed
            // items during the search.
            queueAdapter.notifyDataSetChanged();
            queueLayout.setVisibility(queueItems.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
