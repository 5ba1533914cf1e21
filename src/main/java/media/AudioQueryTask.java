/*
 * Loads the device's music list in the background. queryAudio reads the MediaStore audio table for
 * rows flagged as music, turns each row into a SongInfo and keeps those that pass isValid.
 * onPreExecute calls the callback's onStart on the UI thread, doInBackground takes the maximum
 * count from its first parameter, and onPostExecute hands a list to onResult.
 */
package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Locale;

public class AudioQueryTask extends AsyncTask<Integer, String, ArrayList<SongInfo>>
{
    private Context context;
    private QueryCallback listener;

    public  AudioQueryTask(Context context, QueryCallback cb) {
        this.context = context;
        this.listener = cb;
    }


    private  ArrayList<SongInfo> queryAudio(int maxSize)
    {
        ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION
        };
        // Keeps rows whose IS_MUSIC column is not 0, passing the 0 as a bound argument.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "!=?";
        String[] selectionArgs = new String[]{"0"};

        // Rows come sorted by ascending album id, but the loop walks backwards from the last row,
        // so songs end up in descending album order.
        String sortOrder = MediaStore.Audio.Media.ALBUM_ID + " ASC";
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
        // do/while(false) lets a null or empty cursor break out to the shared return with an empty
        // list; an empty one is closed first.
        do
        {
            if (cursor == null) {
                break;
            }
            // moveToLast fails on an empty result, which yields an empty list.
            if (!cursor.moveToLast()) {
                cursor.close();
                break;
            }
            // getColumnIndex gives -1 for a missing column, and each read below is skipped when
            // its index is negative.
            int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int dataIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int count=0;
            // The loop stops when the cursor runs out of rows or, for a positive maxSize, after
            // that many accepted songs; with maxSize 20 it ends at the 20th, and 0 or less means
            // no limit.
            do {
                SongInfo song = new SongInfo();

                // The album id is appended as the last path segment, so album 42 ends in
                // /albumart/42.
                Uri songCover = Uri.parse("content://media/external/audio/albumart");
                if (albumIdIndex >=0)
                {
                    // A failed read leaves only this field unset; isValid later fills defaults for
                    // title, tag and duration and rejects a song without a path.
                    try
                    {
                        song.setAlbumArt(ContentUris.withAppendedId(songCover, cursor.getLong(albumIdIndex)));
                    }catch (Exception e){}
                }
                if(artistIndex >=0)
                {
                    try{
                        // The artist column is stored as the song's tag, not its artist field.
                        song.setTag(cursor.getString(artistIndex));
                    }catch (Exception e){}

                }
                if(titleIndex >=0)
                {
                    try{
                        song.setTitle(cursor.getString(titleIndex));
                    }catch (Exception e){}
                }

                if(dataIndex >=0)
                {
                    try{
                        song.setPath(cursor.getString(dataIndex));
                    }catch (Exception e){}
                }
                if(durationIndex >= 0)
                {
                    try{
                        song.setDuration(formatDuration(cursor.getLong(durationIndex)));
                    }catch (Exception e){}

                }
                // Only songs with a path are kept and counted, so maxSize limits accepted songs,
                // not rows read.
                if(song.isValid()) {
                    songs.add(song);
                    count ++;
                }

            }while((maxSize <= 0 || count != maxSize) && cursor.moveToPrevious());
            cursor.close();

        }while(false);
        return songs;
    }


    /**
     * Converts milliseconds to minutes and seconds, each zero-padded to two digits: 125500 ms is
     * 125.5 s, which gives 2 minutes and 5 seconds, "02:05". Minutes of 100 or more print all
     * their digits.
     */
    public  String formatDuration(long duration) {
        float seconds = duration /1000.0f;
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf((int) (seconds / 60.0f)), Integer.valueOf((int) (seconds % 60.0f))});
    }

    @Override
    protected ArrayList<SongInfo> doInBackground(Integer... params){
        int maxSize = params[0];
        return queryAudio(maxSize);
    }



    @Override
    protected void onPostExecute(ArrayList<SongInfo> result)
    {
        // The listener gets a new list, which is empty when the result is null, rather than the
        // task's own list.
        ArrayList<SongInfo> newItems = new ArrayList<SongInfo>();
        if(result != null && result.size() > 0)
        {
            for(SongInfo song: result)
            {
                newItems.add(song);
            }
        }
        if(listener != null) {
            listener.onResult(newItems);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(String[] values)
    {
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute()
    {
        if(listener != null) {
            listener.onStart();
        }
        super.onPreExecute();
    }

    public  interface QueryCallback
    {
        void onResult(ArrayList<SongInfo> result);
        void onStart();
    }
}
