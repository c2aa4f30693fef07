/*
 * Shows playlist entries in a RecyclerView, one row per Playlist with its title and path. The
 * fragment passes in the list, a context and itself through callPlayListItems, and then notifies
 * the adapter. Each row's holder fills its two text views from a Playlist. Tapping the title sends
 * the row's shown path and title back to that fragment's playSelectedSong.
 */
package pk.gov.calteto.pbc.playlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pk.gov.calteto.pbc.R;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder> {

    Context context;
    /**
     * Starts empty, so getItemCount returns 0 until callPlayListItems supplies the real list.
     */
    List<Playlist> playListItems = new ArrayList<>();
    LayoutInflater inflater = null;
    PlayListFragment fragment;

    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces any context given through callPlayListItems with the RecyclerView's own
        // context, which each holder then uses to start activities.
        context = parent.getContext();
        return new PlayListViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_playlist_recordings,parent,false));
    }

    @Override
    public void onBindViewHolder(PlayListViewHolder holder, int position) {
        holder.bindView(playListItems.get(position));
    }

    @Override
    public int getItemCount() {
        return playListItems.size();
    }

    /**
     * Keeps the caller's list object itself, so changes show only after the caller calls
     * notifyDataSetChanged. It must run before any title tap, because the click handler calls the
     * stored fragment.
     */
    public void callPlayListItems(List<Playlist> playListItems, Context context, PlayListFragment fragment) {
        this.context = context;
        this.playListItems = playListItems;
        this.fragment = fragment;
    }

    public class PlayListViewHolder extends RecyclerView.ViewHolder {

        Context con;
        View view;
        TextView textViewTitle, textViewPath;
        ImageButton imageButtonShare;
        LinearLayout layoutShare;

        public PlayListViewHolder(Context con, View itemView) {
            super(itemView);
            this.con = con;
            this.view = itemView;
            textViewTitle = itemView.findViewById(R.id.textViewRecordingsTitle);
            textViewPath = itemView.findViewById(R.id.textViewRecordingsPath);
            imageButtonShare = itemView.findViewById(R.id.imageButtonShare);
            layoutShare = itemView.findViewById(R.id.linearLayoutShare);

            // Opens a fixed web page through ACTION_VIEW; the row's data plays no part.
            imageButtonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.calteto.gov.pk/")));
                }
            });

            textViewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path is read back from the row's text, so it is whatever bindView last
                    // wrote there.
                    String selectedPath = textViewPath.getText().toString();
                    String selectedTitle = textViewTitle.getText().toString();
                    fragment.playSelectedSong(selectedPath, selectedTitle);
                }
            });


        }

        public void bindView(Playlist playList) {
            textViewTitle.setText(playList.getTitle());
            textViewPath.setText(playList.getPath());
        }

    }

}
