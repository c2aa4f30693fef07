package pk.gov.calteto.pbc.playlist;

/**
 * One recording: the file's name and its absolute path.
 */
public class Playlist {

    private final String title, path;

    public Playlist(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
