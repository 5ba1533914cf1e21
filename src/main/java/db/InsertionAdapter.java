/*
 * Inserts one entity through a reusable statement held by Room's SharedSQLiteStatement; subclasses
 * supply only how fields are bound.
 */
package db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class InsertionAdapter<T> extends SharedSQLiteStatement {

	protected abstract void bind(SupportSQLiteStatement statement, T entity);

	public InsertionAdapter(RoomDatabase database) {
		super(database);
	}

	public final void insert(T entity) {
		SupportSQLiteStatement stmt = this.acquire();
		try {
			this.bind(stmt, entity);
			stmt.executeInsert();
		} finally {
			// Runs even when bind or executeInsert throws, so the statement is handed back on
			// every path.
			this.release(stmt);
		}

	}
}
