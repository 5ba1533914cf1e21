/*
 * Checks the database helpers against an in-memory Room database. InsertionAdapter runs its SQL
 * once per entity with the values its bind step supplies. SqlQuery records bindings, replays them
 * in order onto any program, and is pooled by argument capacity for reuse.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    /** A Room database with one table; DbTest_SongDb_Impl is what Room's processor would generate. */
    public abstract static class SongDb extends RoomDatabase {
    }

    @Test
    public void insertionAdapterInsertsEachEntity() {
        // Main-thread queries are allowed because the test calls insert and query directly on its
        // own thread.
        SongDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SongDb.class)
                .allowMainThreadQueries().build();
        // A subclass supplies the INSERT text and binds each entity's fields to the 1-based
        // parameters. The length arrives as a string and is parsed, so a non-numeric value would
        // throw NumberFormatException.
        InsertionAdapter<String[]> adapter = new InsertionAdapter<String[]>(db) {
            @Override
            protected String createQuery() {
                return "INSERT INTO song (title, length) VALUES (?, ?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, String[] song) {
                statement.bindString(1, song[0]);
                statement.bindLong(2, Long.parseLong(song[1]));
            }
        };

        adapter.insert(new String[]{"One", "60"});
        adapter.insert(new String[]{"Two", "90"});

        // Acquired with room for one argument; both rows have a length above 30, so both come
        // back, sorted by title.
        SqlQuery query = SqlQuery.acquire("SELECT title FROM song WHERE length > ? ORDER BY title", 1);
        query.bindLong(1, 30);
        try (Cursor cursor = db.query(query)) {
            List<String> titles = new ArrayList<>();
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
            assertEquals(List.of("One", "Two"), titles);
        } finally {
            // Releasing returns the query to the shared pool, and the database is closed even when
            // an assertion fails.
            query.release();
            db.close();
        }
    }

    @Test
    public void sqlQueryReplaysBindingsAndPoolsByCapacity() {
        SqlQuery query = SqlQuery.acquire("SELECT ?, ?, ?, ?, ?", 5);
        query.bindNull(1);
        query.bindLong(2, 7L);
        query.bindDouble(3, 1.5);
        query.bindString(4, "a");
        query.bindBlob(5, new byte[]{1});
        List<String> calls = new ArrayList<>();
        // bindTo replays every binding onto the recorder in index order, each with its type.
        query.bindTo(recorder(calls));
        assertEquals(List.of("null 1", "long 2 7", "double 3 1.5", "string 4 a", "blob 5 1"), calls);
        assertEquals(5, query.getArgCount());

        // After clearBindings there is nothing left to replay.
        query.clearBindings();
        calls.clear();
        query.bindTo(recorder(calls));
        assertEquals(List.of(), calls);

        query.release();
        // A pooled query with room for 5 arguments is large enough for a request of 3, so the same
        // object comes back and takes the new SQL.
        SqlQuery reused = SqlQuery.acquire("SELECT ?", 3);
        assertSame(query, reused);
        assertEquals("SELECT ?", reused.getSql());
        reused.release();

        // POOL is static and shared, so it is emptied before and after this part to keep the
        // counts independent of other tests.
        SqlQuery.POOL.clear();
        for (int capacity = 1; capacity <= 16; capacity++) {
            SqlQuery.acquire("SELECT 1", capacity).release();
        }
        // Releasing queries of capacity 1 to 16 fills the pool only to 10 entries, keeping the
        // smallest capacities, 1 through 10, so lastKey is 10.
        assertEquals(10, SqlQuery.POOL.size());
        assertEquals(Integer.valueOf(10), SqlQuery.POOL.lastKey());
        SqlQuery.POOL.clear();
    }

    /**
     * A program that logs each bind call as type, index and value (a blob by its first byte), so
     * bindTo's replay can be compared as strings.
     */
    private static SupportSQLiteProgram recorder(List<String> calls) {
        return new SupportSQLiteProgram() {
            public void bindNull(int i) { calls.add("null " + i); }
            public void bindLong(int i, long v) { calls.add("long " + i + " " + v); }
            public void bindDouble(int i, double v) { calls.add("double " + i + " " + v); }
            public void bindString(int i, String v) { calls.add("string " + i + " " + v); }
            public void bindBlob(int i, byte[] v) { calls.add("blob " + i + " " + v[0]); }
            public void clearBindings() { }
            public void close() { }
        };
    }
}
