/*
 * Pools query objects by capacity. acquire takes the smallest pooled object that fits, or makes a
 * new one. Callers then bind arguments into per-index arrays, bindTo replays them onto a real
 * statement, and release returns the object to the shared pool.
 */
package db;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class SqlQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
	/**
	 * Keyed by capacity, so releasing an object whose capacity is already pooled replaces the
	 * pooled one.
	 */
	static final TreeMap<Integer, SqlQuery> POOL = new TreeMap();
	private volatile String sql;
	final long[] longs;
	final double[] doubles;
	final String[] strings;
	final byte[][] blobs;
	/**
	 * Per-index type code telling bindTo which array holds the value: 0 unset, 1 null, 2 long, 3
	 * double, 4 string, 5 blob.
	 */
	private final int[] bindTypes;
	final int capacity;
	int argCount;

	// Reuses a pooled instance whose capacity fits the argument count.
	public static SqlQuery acquire(String query, int argCount) {
		synchronized (POOL) {
			// ceilingEntry picks the smallest capacity not below argCount. With pooled capacities
			// 2, 5 and 12, a request for 4 gets the 5, which is removed so no other caller can
			// take it.
			Map.Entry<Integer, SqlQuery> entry = POOL.ceilingEntry(argCount);
			if (entry != null) {
				POOL.remove(entry.getKey());
				SqlQuery value = entry.getValue();
				value.init(query, argCount);
				return value;
			}
		}

		SqlQuery sq = new SqlQuery(argCount);
		sq.init(query, argCount);
		return sq;
	}

	// Called while holding the POOL lock.
	private static void trimPool() {
		if (POOL.size() > 15) {
			// Above 15 entries the largest capacities go first until 10 remain: at 16 entries this
			// removes 6.
			int removal = POOL.size() - 10;
			Iterator<Integer> iterator = POOL.descendingKeySet().iterator();

			while (removal-- > 0) {
				iterator.next();
				iterator.remove();
			}
		}
	}

	private SqlQuery(int capacity) {
		this.capacity = capacity;
		// Bind indices start at 1, so slot 0 is never used and each array needs one extra element.
		int limit = capacity + 1;
		this.bindTypes = new int[limit];
		this.longs = new long[limit];
		this.doubles = new double[limit];
		this.strings = new String[limit];
		this.blobs = new byte[limit][];
	}

	void init(String query, int argCount) {
		this.sql = query;
		this.argCount = argCount;
	}

	public void release() {
		synchronized (POOL) {
			POOL.put(this.capacity, this);
			trimPool();
		}
	}

	@Override
	public String getSql() {
		return this.sql;
	}

	@Override
	public void bindTo(SupportSQLiteProgram statement) {
		// Only indices 1 to argCount are bound, and a slot with type 0 binds nothing.
		for (int index = 1; index <= this.argCount; index++) {
			switch (bindTypes[index]) {
				case 1:
					statement.bindNull(index);
					break;
				case 2:
					statement.bindLong(index, this.longs[index]);
					break;
				case 3:
					statement.bindDouble(index, this.doubles[index]);
					break;
				case 4:
					statement.bindString(index, this.strings[index]);
					break;
				case 5:
					statement.bindBlob(index, this.blobs[index]);
			}
		}

	}

	@Override
	public int getArgCount() {
		return this.argCount;
	}

	@Override
	public void close() {
	}

	@Override
	public void clearBindings() {
		// longs and doubles are left as they are, since they are read only when the type code says
		// so.
		Arrays.fill(this.bindTypes, 0);
		Arrays.fill(this.strings, null);
		Arrays.fill(this.blobs, null);
	}

	@Override
	public void bindNull(int index) {
		this.bindTypes[index] = 1;
	}

	@Override
	public void bindLong(int index, long value) {
		this.bindTypes[index] = 2;
		this.longs[index] = value;
	}

	@Override
	public void bindDouble(int index, double value) {
		this.bindTypes[index] = 3;
		this.doubles[index] = value;
	}

	@Override
	public void bindString(int index, String value) {
		this.bindTypes[index] = 4;
		this.strings[index] = value;
	}

	@Override
	public void bindBlob(int index, byte[] value) {
		this.bindTypes[index] = 5;
		this.blobs[index] = value;
	}
}
