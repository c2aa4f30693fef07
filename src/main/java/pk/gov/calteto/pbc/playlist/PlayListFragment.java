/*
 * Lists the .mp3 files in a RadioRecordings folder under the public Downloads directory and plays
 * the one the user taps, using a MediaPlayer. getAllRecordings fills the adapter when the view is
 * created. A tap in the adapter calls playSelectedSong, which releases any earlier player and has
 * playRecordingFromList prepare and start a new one. The Play and Pause buttons drive that same
 * player, and the UpdateSongTime runnable reposts itself every 100 ms to move the seek bar and the
 * elapsed-time text. onDestroy or checkPlayer stops that loop and releases the player.
 */
package pk.gov.calteto.pbc.playlist;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pk.gov.calteto.pbc.R;

public class PlayListFragment extends Fragment {

    String TAG = "PlayListFragmentTag", fileNameNew, selectedFromList;
    RecyclerView recyclerViewRecordings;
    PlayListAdapter recListAdapter;
    ArrayList<Playlist> recArrayList;
    LinearLayout layoutPlayer;
    private MediaPlayer player;
    /**
     * Static, so every instance shares them. eTime holds the track length and sTime the position,
     * both in milliseconds. oTime becomes 1 once the seek bar maximum has been set for the current
     * track.
     */
    private static int oTime = 0, sTime = 0, eTime = 0;
    private int sec = 0;
    private Handler hdlr = new Handler();
    SeekBar seekBarSongProgress;
    TextView textViewSongTime, textViewStartTime, textViewRecorderTitle;
    Button btnPlay, btnPause;
    private boolean was_running, is_running;

    public PlayListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here and again in onCreateView, because static values survive from an earlier
        // instance.
        oTime = 0;
        sTime = 0;
        eTime = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_list, container, false);

        oTime = 0;
        sTime = 0;
        eTime = 0;

        initViews(view);
        getAllRecordings(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));


        btnPause.setOnClickListener(view1->{
            pausePlaying();
            btnPlay.setVisibility(View.VISIBLE);
        });


        btnPlay.setOnClickListener(view1->{
            // The completion listener hides Pause, so replaying after a track ends shows it again
            // first.
            if (View.GONE == btnPause.getVisibility()) {
                btnPause.setEnabled(true);
                btnPause.setVisibility(View.VISIBLE);
            }
            // player is assigned only in playRecordingFromList, so Play relies on a row having
            // been tapped first.
            player.start();

            eTime = player.getDuration();
            sTime = player.getCurrentPosition();

            // oTime stops the seek bar maximum from being reset on every resume; it is cleared
            // when a new track is chosen.
            if (oTime == 0) {
                seekBarSongProgress.setMax(eTime);
                oTime = 1;
            }
            // Shows minutes, then the leftover seconds. For example, eTime 125000 ms gives 2
            // minutes and 125 - 120 = 5 seconds, shown as "2 min, 5 sec".
            textViewSongTime.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(eTime),
                    TimeUnit.MILLISECONDS.toSeconds(eTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(eTime))
            ));

            textViewStartTime.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))
            ));

            seekBarSongProgress.setProgress(sTime);
            // UpdateSongTime reposts itself every 100 ms, so this loop keeps running until
            // checkPlayer, onDestroy or a failed prepare removes the handler callbacks.
            hdlr.postDelayed(UpdateSongTime, 100);
            btnPause.setEnabled(true);
            btnPlay.setEnabled(false);

        });


        return view;
    }

    void initViews(View view) {
        recListAdapter = new PlayListAdapter();
        recyclerViewRecordings = view.findViewById(R.id.recyclerViewChannelsRecording);
        recyclerViewRecordings.setLayoutManager(new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false));
        recyclerViewRecordings.setAdapter(recListAdapter);

        layoutPlayer = view.findViewById(R.id.linearLayoutPlayer);

        layoutPlayer = view.findViewById(R.id.layoutPlayer);
        seekBarSongProgress = view.findViewById(R.id.seekBarSongProgress);
        seekBarSongProgress.setClickable(false);
        textViewSongTime = view.findViewById(R.id.textViewSongTime);
        textViewStartTime = view.findViewById(R.id.textViewStartTime);
        btnPlay = view.findViewById(R.id.buttonPlay);
        btnPause = view.findViewById(R.id.buttonPause);
        textViewRecorderTitle = view.findViewById(R.id.textViewRecorderTitle);

    }


   void getAllRecordings(File rootPath) {
        recArrayList = new ArrayList<>();
        Log.i(TAG, "rootPath: " + rootPath);
        try {
            // If the subfolder is missing, listFiles returns null and the length call throws. The
            // catch below logs this, and the adapter gets no data.
            File rootFolder = new File(rootPath + "/RadioRecordings/");
            Log.i(TAG, "rootFolder: " + rootFolder.getName());
            File[] files = rootFolder.listFiles();
            Log.i(TAG, "files: " + files.length);
            // Directories are only logged and skipped. Only files whose names end in ".mp3"
            // (case-sensitive) become entries, in the order listFiles returns them.
            for (File file : files) {
                if (file.isDirectory()) {
                    Log.i(TAG, "ifCalled");
                } else {
                    if (file.getName().endsWith(".mp3")) {
                        recArrayList.add(new Playlist(file.getName(), file.getAbsolutePath()));
                    }
                }
            }


            // Hands the list and this fragment to the adapter so title taps can reach
            // playSelectedSong, then redraws every row.
            recListAdapter.callPlayListItems(recArrayList, requireContext(), this);
            recListAdapter.notifyDataSetChanged();
            Log.i(TAG, "recArrayListSize: " + recArrayList.size());


        } catch (Exception exp) {
            Log.i(TAG, "getAllExp: " + exp.getMessage());
        }

    }

    public void playSelectedSong(String selectedPath, String selectedTitle) {
        Log.i(TAG, "selectedPath: " + selectedPath);
        selectedFromList = selectedTitle;
        // First selection: the player area is still hidden, so there is no earlier player to
        // release.
        if (View.GONE == layoutPlayer.getVisibility()) {
            layoutPlayer.setVisibility(View.VISIBLE);
            textViewRecorderTitle.setText(selectedFromList);
            playRecordingFromList(selectedTitle, selectedPath);
        } else if (layoutPlayer.getVisibility() == View.VISIBLE || player != null){
                layoutPlayer.setVisibility(View.VISIBLE);
                player.release();
                btnPause.setEnabled(true);
                oTime = 0;
                sTime = 0;
                eTime = 0;
                textViewRecorderTitle.setText(selectedFromList);
                playRecordingFromList(selectedTitle, selectedPath);


        }

    }

    private void playRecordingFromList(String title, String path) {
        player = new MediaPlayer();
        // The absolute path becomes a file URI string, which setDataSource(String) accepts.
        fileNameNew = "file://" + path;
        Log.i(TAG,"path: " + path);
        Log.i(TAG,"title: " + title);


        // make sure the fileNameNew is correct and is a mp3 file made by your phone
        if (View.GONE == btnPlay.getVisibility() || View.GONE == btnPause.getVisibility()) {
            btnPlay.setVisibility(View.VISIBLE);
            btnPause.setVisibility(View.VISIBLE);
            btnPlay.setEnabled(true);
            btnPause.setEnabled(true);
        }
        try {
            player.setDataSource(fileNameNew);
            Log.i("CheckNewFile",fileNameNew);
            // Registered before start, so the end of this track re-enables Play and hides Pause.
            player.setOnCompletionListener(player -> {
                btnPlay.setEnabled(true);
                btnPause.setVisibility(View.GONE);
            });
            // prepare blocks until the file is ready; the duration and position read below are
            // only meaningful after it returns.
            player.prepare();
            player.start();

            eTime = player.getDuration();
            sTime = player.getCurrentPosition();

            if (oTime == 0) {
                seekBarSongProgress.setMax(eTime);
                oTime = 1;
            }
            textViewSongTime.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(eTime),
                    TimeUnit.MILLISECONDS.toSeconds(eTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(eTime))
            ));

            textViewStartTime.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime))
            ));

            seekBarSongProgress.setProgress(sTime);
            hdlr.postDelayed(UpdateSongTime, 100);
        } catch (IOException e) {
            Log.e(":playRecording()", Objects.toString(e.getMessage()));
            // The player is not prepared, so nothing can be played or paused.
            hdlr.removeCallbacks(UpdateSongTime);
            btnPlay.setEnabled(false);
            btnPause.setEnabled(false);
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;

        }
    }

    private void pausePlaying() {
        // The progress loop keeps running while paused and reads the same position until Play
        // resumes.
        player.pause();
        btnPause.setEnabled(false);
        btnPlay.setEnabled(true);
    }

    /**
     * Reads the player's current position, updates the text and seek bar, and reposts itself on
     * the same handler. A single post therefore starts a loop that runs until its callbacks are
     * removed, and player must stay non-null the whole time.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            sTime = player.getCurrentPosition();
            textViewStartTime.setText(String.format("%d min, %d sec",
                    TimeUnit.MILLISECONDS.toMinutes(sTime),
                    TimeUnit.MILLISECONDS.toSeconds(sTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sTime)))
            );
            seekBarSongProgress.setProgress(sTime);
            hdlr.postDelayed(this, 100);
        }
    };

    /** Leaving the screen stops the progress loop and releases the player. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // hdlr is null here if checkPlayer ran earlier.
        if (hdlr != null) {
            hdlr.removeCallbacks(UpdateSongTime);
        }
        stopPlaying();
    }

    /**
     * Finishes the host activity. With no player it just finishes. Otherwise it clears the shared
     * times, drops every pending handler message, releases the player and then finishes.
     */
    void checkPlayer() {
        if (player == null) {
            requireActivity().finish();
            Log.e("ThreadUtil:","player == null:");
        } else if (!player.isPlaying() && player == null) {
            Log.i("checkPlayerState", "Empty Player");
        } else {
            oTime = 0;
            sTime = 0;
            eTime = 0;
            try {
                hdlr.removeCallbacks(UpdateSongTime);
                hdlr.removeCallbacksAndMessages(null);
                // Because the handler and runnable are set to null here, onDestroy has to check
                // hdlr for null.
                hdlr = null;
                UpdateSongTime = null;
                stopPlaying();
                requireActivity().finish();
            } catch (Exception exp){
                Log.e("ThreadUtil:","Error:" + exp.toString());
            }
        }
    }


}
