package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.model.ResultList;
import android.view.LayoutInflater;

import com.ws.divyabharat.R;

import java.util.List;

/**
 * RecyclerView adapter showing each artist's name, description and image from a list of ResultList
 * entries.
 */
public class ArtistListAdapter extends RecyclerView.Adapter {

    public List<ResultList> artists;
    public ImageLoader imageLoader;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public  class ArtistViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description;
        public ImageView image;

        public ArtistViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.txtTitle);
            description = view.findViewById(R.id.txtDescription);
            image = view.findViewById(R.id.imgSinger);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public ArtistListAdapter(Context context, List<ResultList> artistArray) {
        // The list is kept by reference, so changes made by the caller show after a notify call on
        // this adapter.
        artists = artistArray;

        // One ImageLoader per adapter, shared by every row it binds.
        imageLoader = new ImageLoader(context);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_artist_list_layout, parent, false);
        // Each holder looks its three views up once here, so binding does no view lookups.
        return new ArtistViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        ArtistViewHolder viewHolder = (ArtistViewHolder)holder;
        
        viewHolder.title.setText(artists.get(position).singerName);
        viewHolder.description.setText(artists.get(position).singerDescription);

        // Image loads go through the shared loader, so a recycled row gets the image for its new
        // position.
        imageLoader.displayImage(artists.get(position).singerImage, viewHolder.image);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return artists.size();
    }

}
