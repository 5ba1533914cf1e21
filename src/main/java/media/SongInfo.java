/*
 * Holds one song's display and file data. isValid both checks and completes an entry, and getUrl
 * derives a download address from baseDir when no URL is set.
 */
package media;

import android.net.Uri;

import java.io.File;

public class SongInfo
{

    private String title;
    /**
     * AudioQueryTask fills this with the artist column; the artist field below is separate.
     */
    private String tag;
    private String artist;
    private String url;
    private String duration;
    private int position;
    private String path;
    private String fileName;
    private Uri albumArt;
    private String baseDir;





    /**
     * Only a null path makes the song invalid; otherwise missing fields get defaults. A path
     * ending in a.mp3 with no title gets title "a.mp3", tag "v.a" and duration "00:00".
     */
    public boolean isValid() {
        if (path == null) {
            return false;
        }
        if (title == null) {
            title = new File(path).getName();
        }
        if (tag == null) {
            tag = "v.a";
        }
        if (duration == null) {
            duration = "00:00";
        }

        return true;
    }

    public String getTag()
    {
        return tag;
    }

    public String getArtist()
    {
        return artist;
    }

    /**
     * With no url and a baseDir of "x", this returns "x/download"; with neither set, it returns
     * null.
     */
    public String getUrl()
    {
        if(this.url == null && baseDir != null) {
            return baseDir + "/download";
        }
        return url;
    }

    public String getDuration()
    {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public String getPath()
    {
        return path;
    }

    public String getFileName()
    {
        return fileName;
    }

    public Uri getAlbumArt()
    {
        return albumArt;
    }

    public String getTitle()
    {
        return title;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAlbumArt(Uri albumArt) {
        this.albumArt = albumArt;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }
}
