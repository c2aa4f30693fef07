package pk.gov.calteto.pbc;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Supplies the fixed list of live radio streams. Each entry is a map with the keys "songTitle"
 * (display name) and "songPath" (stream URL). An entry's position in the list is the order in
 * which it is added below.
 */
public class SongsManager {
	/**
	 * The constructor leaves this empty, so it has no entries until getPlayList runs.
	 */
	private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	
	// Constructor
	public SongsManager(){
		
	}
	
	/**
	 * Function to build the fixed list of radio streams
	 * and store the details in ArrayList
	 * */
	public ArrayList<HashMap<String, String>> getPlayList(){
		
			// Both keys are set on every entry, so reading either key from an entry of this list
			// never gives null.
			HashMap<String, String> song = new HashMap<String, String>();
			song.put("songTitle", "Saut-ul-quran");
			// Paths are stored exactly as written. This one has no trailing slash, while most of
			// the others end in "/".
			song.put("songPath", "http://203.0.113.10:8004");
			
			
		// adding each song to SongList
		songsList.add(song);

			HashMap<String, String> song1 = new HashMap<String, String>();
			song1.put("songTitle", "FM 101");
			song1.put("songPath", "http://203.0.113.10:8006/");
			
			
		// adding each song to SongList
		songsList.add(song1);

			HashMap<String, String> song2 = new HashMap<String, String>();
			song2.put("songTitle", "Islamabad");
			song2.put("songPath", "http://203.0.113.10:8044/");
			
			
		// adding each song to SongList
		songsList.add(song2);

			HashMap<String, String> song3 = new HashMap<String, String>();
			song3.put("songTitle", "Current Affairs");
			song3.put("songPath", "http://203.0.113.10:8000/");
			
			
		// adding each song to SongList
		songsList.add(song3);

			HashMap<String, String> song4 = new HashMap<String, String>();
			song4.put("songTitle", "Dhanak");
			song4.put("songPath", "http://203.0.113.10:8002/");
			
			
		// adding each song to SongList
		songsList.add(song4);

			HashMap<String, String> song5 = new HashMap<String, String>();
			song5.put("songTitle", "WORLD SERVICE");
			song5.put("songPath", "http://203.0.113.10:8008/");
			
			
		// adding each song to SongList
		songsList.add(song5);

			HashMap<String, String> song6 = new HashMap<String, String>();
			song6.put("songTitle", "FM 101 Karachi");
			song6.put("songPath", "http://203.0.113.10:8036/");
			
			
		// adding each song to SongList
		songsList.add(song6);

			HashMap<String, String> song7 = new HashMap<String, String>();
			song7.put("songTitle", "FM 101 Mirpur");
			song7.put("songPath", "http://203.0.113.10:8030/");
			
			
		// adding each song to SongList
		songsList.add(song7);

			HashMap<String, String> song8 = new HashMap<String, String>();
			song8.put("songTitle", "FM 101 Peshawar");
			song8.put("songPath", "http://203.0.113.10:8052/");
			
			
		// adding each song to SongList
		songsList.add(song8);

			HashMap<String, String> song9 = new HashMap<String, String>();
			song9.put("songTitle", "External Service");
			song9.put("songPath", "http://203.0.113.10:8042/");
			
			
		// adding each song to SongList
		songsList.add(song9);

			// This path carries a query string rather than a bare host and port, so code that
			// appends to songPath cannot assume it ends in "/".
			HashMap<String, String> song10 = new HashMap<String, String>();
			song10.put("songTitle", "Hyderabad");
			song10.put("songPath", "http://203.0.113.20:9004/relay?type=http&nocache=7");
			
			
		// adding each song to SongList
		songsList.add(song10);

			HashMap<String, String> song11 = new HashMap<String, String>();
			song11.put("songTitle", "FM 93 Rawalpindi");
			song11.put("songPath", "http://203.0.113.20:8046/");
			
			
		// adding each song to SongList
		songsList.add(song11);

			HashMap<String, String> song12 = new HashMap<String, String>();
			song12.put("songTitle", "Peshawar");
			song12.put("songPath", "http://203.0.113.20:8088/");
			
			
		// adding each song to SongList
		songsList.add(song12);

			HashMap<String, String> song13 = new HashMap<String, String>();
			song13.put("songTitle", "FM 93 Faisalabad");
			song13.put("songPath", "http://203.0.113.20:8094/");
			
			
		// adding each song to SongList
		songsList.add(song13);

			HashMap<String, String> song14 = new HashMap<String, String>();
			song14.put("songTitle", "Mianwali");
			song14.put("songPath", "http://203.0.113.20:8048/");
			
			
		// adding each song to SongList
		songsList.add(song14);

			HashMap<String, String> song15 = new HashMap<String, String>();
			song15.put("songTitle", "FM 101 Quetta");
			song15.put("songPath", "http://203.0.113.20:8090/");
			
			
		// adding each song to SongList
		songsList.add(song15);

			HashMap<String, String> song16 = new HashMap<String, String>();
			song16.put("songTitle", "Quetta");
			song16.put("songPath", "http://203.0.113.20:8092/");
			
			
		// adding each song to SongList
		songsList.add(song16);

			HashMap<String, String> song17 = new HashMap<String, String>();
			song17.put("songTitle", "Quetta");
			song17.put("songPath", "http://203.0.113.20:8092/");
			
			
		// adding each song to SongList
		songsList.add(song17);

			HashMap<String, String> song18 = new HashMap<String, String>();
			song18.put("songTitle", "Quetta");
			song18.put("songPath", "http://203.0.113.20:8092/");
			
			
		// adding each song to SongList
		songsList.add(song18);

			HashMap<String, String> song19 = new HashMap<String, String>();
			song19.put("songTitle", "Quetta");
			song19.put("songPath", "http://203.0.113.20:8092/");
			
			
		// adding each song to SongList
		songsList.add(song19);

			HashMap<String, String> song20 = new HashMap<String, String>();
			song20.put("songTitle", "Quetta");
			song20.put("songPath", "http://203.0.113.20:8092/");
			
			
		// adding each song to SongList
		songsList.add(song20);

			// The field itself is returned, not a copy, so changes the caller makes to the list
			// show up in this manager.
			return songsList;
	}
}
