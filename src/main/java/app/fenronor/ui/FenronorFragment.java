/*
 * Shows the granth list as a two-column grid, reading it from the local database when visible rows
 * exist and otherwise requesting it from the server. In the server case it first sets a
 * first-install preference and empties the image loader's memory and file caches; the response
 * goes to FenronorLoadCallback, which is given this fragment. With no network, only the
 * no-internet views show. Search input and the info icon are handled by separate listener classes
 * that receive this fragment and use its public fields; the favourites icon opens
 * FavoriteFenronorActivity. onResume reloads from the database whenever it finds
 * AppUtils.isPrepared true.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.DashboardActivity;
import com.ws.divyabharat.activity.FavoriteFenronorActivity;
import com.ws.divyabharat.view.TypeWriter;

import app.adapter.FenronorAdapter;
import app.database.DatabaseHelper;
import app.imageloader.ImageLoader;
import app.listener.FenronorOpenListener;
import app.listener.ToggleListener;
import app.model.AllFenronorData;
import app.model.ResultList;
import app.network.ApiCallback;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import java.util.ArrayList;

public class FenronorFragment extends Fragment implements FenronorOpenListener, ToggleListener {

    public RecyclerView fenronorRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public FenronorAdapter fenronorAdapter;
    /**
     * Replaced rather than edited when data is reloaded, so any adapter built on the old list must
     * be rebuilt.
     */
    public ArrayList<ResultList> fenronorList;
    public Context context;
    public TextView noFenronorText, noInternetText;
    public ImageView noFenronorImage, noInternetImage;
    public FenronorOpenListener itemClickListener;
    public NetworkHelper networkChecker;
    public LinearLayout noFenronorLayout;
    public View rootView;
    public ApiRequestTask postTask;
    /**
     * Gates whether typeWriterRunnable reposts itself; starts false.
     */
    public boolean isPolling = false;
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that constructs the
     * fragment; typeWriterRunnable reposts itself through it.
     */
    public Handler handler = new Handler();
    public LinearLayout searchLayout;
    public EditText searchEditText;
    public Button cancelSearchButton;
    public TypeWriter typeWriter;
    public ToggleListener fenronorSelectListener;
    public ImageView infoImage;
    /**
     * Restarts the typewriter animation from an empty string at 150 ms per character, then reposts
     * itself 15 * 1000 = 15000 ms later, but only while isPolling is true.
     */
    public Runnable typeWriterRunnable = new Runnable() {
        @Override
        public void run() {
            typeWriter.setText("");
            typeWriter.setCharacterDelay(150);
            typeWriter.animateText("If you have already purchased any package then tap here to activate package.");
            if (isPolling) {
                isPolling = true;
                handler.postDelayed(typeWriterRunnable, 15 * 1000);
            }
        }
    };


    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public FenronorFragment() {
    }

    /**
     * Takes a flag that it ignores; the ValidFragment suppression covers the rule that Android
     * only recreates fragments through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public FenronorFragment(boolean deleted) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_fenronor_layout, container, false);
        context = this.getActivity();
        ((DashboardActivity) getActivity()).restoreView.setVisibility(View.GONE);
        this.getActivity().setTitle(getResources().getString(R.string.temple));
        fenronorSelectListener = this;
        networkChecker = new NetworkHelper();
        fenronorList = new ArrayList<>();
        AppUtils.isBuffering = false;

        fenronorRecyclerView = rootView.findViewById(R.id.rvFenronorList);
        noFenronorText = rootView.findViewById(R.id.txtNoFenronor);
        noFenronorImage = rootView.findViewById(R.id.imgNoFenronor);
        noInternetText = rootView.findViewById(R.id.txtNoInternet);
        noInternetImage = rootView.findViewById(R.id.imgNoInternet);
        infoImage = rootView.findViewById(R.id.imgInfo);
        noFenronorLayout = rootView.findViewById(R.id.no_fenronor_available_linear_layout);
        typeWriter = rootView.findViewById(R.id.purchase_balt);

        // Two columns per row; each fenronor takes one cell.
        gridLayoutManager = new GridLayoutManager(context, 2);
        fenronorRecyclerView.setLayoutManager(gridLayoutManager);
        // Declares that item changes never resize the RecyclerView itself, which lets it skip a
        // full relayout.
        fenronorRecyclerView.setHasFixedSize(true);
        fenronorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        itemClickListener = this;
        // This first adapter is bound to the empty list created above, so the grid starts empty;
        // the database branch below replaces it.
        fenronorAdapter = new FenronorAdapter(context, fenronorList, this, fenronorSelectListener, this);
        fenronorRecyclerView.setAdapter(fenronorAdapter);
        fenronorAdapter.notifyDataSetChanged();

        searchLayout = rootView.findViewById(R.id.search_linear_layout);
        searchEditText = rootView.findViewById(R.id.search_text_data);
        cancelSearchButton = rootView.findViewById(R.id.cancel_search_option);

        // The size of this result decides between the cached path and the live path.
        fenronorList = DatabaseHelper.getVisibleGranths();

        // Cached granths exist, so show the grid and hide both the no-internet and no-fenronor
        // states.
        if (fenronorList.size() > 0) {
            AppLog.logDebug("Fenronor : Load From Database");
            // A new adapter is required because fenronorList was reassigned after the first
            // adapter captured the old, empty list.
            fenronorAdapter = new FenronorAdapter(getActivity(), fenronorList, itemClickListener, fenronorSelectListener, this);
            fenronorRecyclerView.setAdapter(fenronorAdapter);
            fenronorAdapter.notifyDataSetChanged();

            noInternetImage.setVisibility(View.GONE);
            noInternetText.setVisibility(View.GONE);
            fenronorRecyclerView.setVisibility(View.VISIBLE);

            noFenronorText.setVisibility(View.GONE);
            noFenronorImage.setVisibility(View.GONE);

            noFenronorLayout.setVisibility(View.GONE);
        } else {
            // Reached only when no cached granths exist; onResume reads this preference later.
            PrefsManager.getInstance(getActivity()).putBoolean2("FIRST_TIME_APP_INSTALL", true);
            ImageLoader imageLoader = new ImageLoader(getActivity());
            // Both the in-memory and the on-disk image caches are emptied before a fresh load.
            imageLoader.memoryCache.clear();
            imageLoader.fileCache.clear();

            if (DatabaseHelper.getVisibleGranths().size() > 0) {
                DatabaseHelper.getDatabase().execSQL("delete from tab_FenronorMaster");
            }
            AppLog.logDebug("Fenronor : Load From Live");
            // With no network, only the no-internet state is shown. With a network, results arrive
            // later through FenronorLoadCallback.
            if (networkChecker.isNetworkAvailable(getActivity())) {
                String strsyncURL = "http://api.fenronor-service.example/api/OfflineApp/GetAllUpdatedGranths";
                ApiCallback callback = new FenronorLoadCallback(this);
                // The request is made in SIMPLE_POST mode, and its result is typed as
                // AllFenronorData for the callback.
                postTask = new ApiRequestTask(getActivity(), strsyncURL, callback, "SIMPLE_POST", AllFenronorData.class);
                postTask.execute("");
            } else {
                AppLog.logDebug("No Internet Connection");
                noInternetImage.setVisibility(View.VISIBLE);
                noInternetText.setVisibility(View.VISIBLE);
                noFenronorText.setVisibility(View.GONE);
                noFenronorImage.setVisibility(View.GONE);
                noFenronorLayout.setVisibility(View.GONE);
                fenronorRecyclerView.setVisibility(View.GONE);
            }
        }

        // The typewriter banner starts hidden in both the cached path and the live path.
        typeWriter.setVisibility(View.GONE);


        // The info icon's dialog is built by FenronorInfoClickListener, which holds this fragment.
        infoImage.setOnClickListener(new FenronorInfoClickListener(this));
        // The heart beside the search opens the favourite shloks.
        rootView.findViewById(R.id.imgFav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FavoriteFenronorActivity.class));
            }
        });

        // The keyboard action, the clear button and every text change each go to a separate
        // listener that receives this fragment.
        searchEditText.setOnEditorActionListener(new ClearKeyboardEditorListener(this));

        cancelSearchButton.setOnClickListener(new ClearSearchListener(this));
        searchEditText.addTextChangedListener(new FenronorSearchWatcher(this));

        return rootView;
    }

    /**
     * Any toggle reported to this fragment is ignored.
     */
    @Override
    public void onToggled(boolean on) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here: it is cleared before reloading, so each time it is set, the
        // list reloads once.
        if (AppUtils.isPrepared) {
            AppUtils.isPrepared = false;

            fenronorList = DatabaseHelper.getVisibleGranths();
            // A new adapter is needed because fenronorList now points to a fresh list.
            fenronorAdapter = new FenronorAdapter(getActivity(), fenronorList, itemClickListener, fenronorSelectListener, this);
            fenronorRecyclerView.setAdapter(fenronorAdapter);
            fenronorAdapter.notifyDataSetChanged();

            if (PrefsManager.getInstance(getActivity()).getBoolean("FIRST_TIME_APP_INSTALL")) {
                typeWriter.setVisibility(View.GONE);
            } else {
                typeWriter.setVisibility(View.GONE);
            }
        }
    }
}
