package db;

import androidx.room.h_2;

import n1.f_2;

public abstract class InsertionAdapter<T> extends SharedStatement {

	protected abstract void bind(f_2 statement, T entity);

	public InsertionAdapter(h_2 database) {
		super(database);
	}

	/**
	 * The statement is always handed back through release, even when bind or the call after it
	 * throws.
	 */
	public final void insert(T entity) {
		f_2 stmt = this.getStatement();
		try {
			this.bind(stmt, entity);
			stmt.I();
		} finally {
			this.release(stmt);
		}

	}
}
