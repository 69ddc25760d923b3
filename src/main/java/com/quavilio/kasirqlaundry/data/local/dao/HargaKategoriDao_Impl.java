/*
 * Stores and reads price rows for categories in the `harga_kategori` table through a
 * `RoomDatabase`. The constructor builds three reusable statement helpers once, for
 * insert-or-replace, delete-by-id and delete-all, and the write methods run them inside a
 * transaction. Writes and one-shot reads are suspend-style: each returns through
 * `CoroutinesRoom.execute` and a `Continuation`, so they finish off the caller's thread. `getAll`
 * instead returns a `Flow` that queries the table again each time Room reports it changed. Every
 * read maps a cursor row to a `HargaKategoriEntity` in the same way: ten integer columns, then the
 * nullable `tipe` string.
 */
package com.quavilio.kasirqlaundry.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HargaKategoriDao_Impl implements HargaKategoriDao {
  // Shared by every adapter and query below. Its transactions and invalidation tracking tie the
  // writes here to the `getAll` flow.
  private final RoomDatabase __db;

  // Built once and reused for each `insert` call. It binds all eleven columns of an entity in the
  // order of its column list.
  private final EntityInsertionAdapter<HargaKategoriEntity> __insertionAdapterOfHargaKategoriEntity;

  // Uses only the entity's `id`. Every other field of the passed entity is ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<HargaKategoriEntity> __deletionAdapterOfHargaKategoriEntity;

  // Pooled statement for `deleteAll`. It must be acquired and released around each use so the next
  // caller can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HargaKategoriDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHargaKategoriEntity = new EntityInsertionAdapter<HargaKategoriEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so a new entity with id 0 gets a key from the
        // database if `id` is its integer key. For example, id 0 inserts as NULL, while id 7 is
        // kept as 7. OR REPLACE means a row that clashes on a unique column is replaced instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `harga_kategori` (`id`,`kategoriId`,`hargaCuci`,`hargaSetrika`,`hargaCuciSetrika`,`hargaCuciWangi`,`hargaSetrikaWangi`,`hargaCuciKering`,`hargaCuciBasah`,`hargaCuciKeringBasah`,`tipe`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaKategoriEntity entity) {
        // Slot numbers must match the column order in the query above. Slot 1 feeds the `nullif`
        // wrapper.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getKategoriId());
        statement.bindLong(3, entity.getHargaCuci());
        statement.bindLong(4, entity.getHargaSetrika());
        statement.bindLong(5, entity.getHargaCuciSetrika());
        statement.bindLong(6, entity.getHargaCuciWangi());
        statement.bindLong(7, entity.getHargaSetrikaWangi());
        statement.bindLong(8, entity.getHargaCuciKering());
        statement.bindLong(9, entity.getHargaCuciBasah());
        statement.bindLong(10, entity.getHargaCuciKeringBasah());
        // `tipe` is the only nullable field, so it needs an explicit `bindNull`. The other values
        // are primitive ints, bound as longs.
        if (entity.getTipe() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTipe());
        }
      }
    };
    this.__deletionAdapterOfHargaKategoriEntity = new EntityDeletionOrUpdateAdapter<HargaKategoriEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes at most the row whose key matches. If no row has that id, nothing changes and no
        // error is raised.
        return "DELETE FROM `harga_kategori` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaKategoriEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "\n"
                + "    DELETE FROM harga_kategori\n";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final HargaKategoriEntity data, final Continuation<? super Unit> $completion) {
    // The `true` flag runs the callable as a write transaction off the caller's thread. The result
    // is delivered through `$completion`.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If `insert` throws, `setTransactionSuccessful` is skipped, so `endTransaction` in
        // `finally` rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHargaKategoriEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final HargaKategoriEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` returns the number of rows removed, and this method discards it. A missing
          // row is not reported to the caller.
          __deletionAdapterOfHargaKategoriEntity.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens. The outer `finally` releases it
        // even when the delete or the transaction throws, so the pool is never left holding it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of removed rows is not returned. Callers only learn that the call
            // finished.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<HargaKategoriEntity>> getAll() {
    // The `id DESC` order puts the highest ids first, so rows with larger keys lead the list.
    final String _sql = "SELECT * FROM harga_kategori ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `harga_kategori` name is the table watched for changes. Any write to it through this
    // database, including the three write methods here, makes the flow run the callable again and
    // emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harga_kategori"}, new Callable<List<HargaKategoriEntity>>() {
      @Override
      @NonNull
      public List<HargaKategoriEntity> call() throws Exception {
        // No cancellation signal is passed here, unlike the one-shot reads below. A running query
        // for the flow is not cancelled through one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once per run, before the row loop. A missing column throws
          // `IllegalArgumentException` instead of reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
          // Sized from the cursor's row count, so the list does not grow while rows are added. An
          // empty table gives an empty list, not null.
          final List<HargaKategoriEntity> _result = new ArrayList<HargaKategoriEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HargaKategoriEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKategoriId;
            _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            final int _tmpHargaCuci;
            _tmpHargaCuci = _cursor.getInt(_cursorIndexOfHargaCuci);
            final int _tmpHargaSetrika;
            _tmpHargaSetrika = _cursor.getInt(_cursorIndexOfHargaSetrika);
            final int _tmpHargaCuciSetrika;
            _tmpHargaCuciSetrika = _cursor.getInt(_cursorIndexOfHargaCuciSetrika);
            final int _tmpHargaCuciWangi;
            _tmpHargaCuciWangi = _cursor.getInt(_cursorIndexOfHargaCuciWangi);
            final int _tmpHargaSetrikaWangi;
            _tmpHargaSetrikaWangi = _cursor.getInt(_cursorIndexOfHargaSetrikaWangi);
            final int _tmpHargaCuciKering;
            _tmpHargaCuciKering = _cursor.getInt(_cursorIndexOfHargaCuciKering);
            final int _tmpHargaCuciBasah;
            _tmpHargaCuciBasah = _cursor.getInt(_cursorIndexOfHargaCuciBasah);
            final int _tmpHargaCuciKeringBasah;
            _tmpHargaCuciKeringBasah = _cursor.getInt(_cursorIndexOfHargaCuciKeringBasah);
            final String _tmpTipe;
            // The null check keeps a NULL `tipe` as Java null.
            if (_cursor.isNull(_cursorIndexOfTipe)) {
              _tmpTipe = null;
            } else {
              _tmpTipe = _cursor.getString(_cursorIndexOfTipe);
            }
            _item = new HargaKategoriEntity(_tmpId,_tmpKategoriId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah,_tmpTipe);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The query object stays alive because the flow
          // reuses it on every emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable itself is collected rather than after each run. Releasing it
        // in `call` would break the next re-query.
        _statement.release();
      }
    });
  }

  @Override
  public Object getByKategoriId(final int kategoriId,
      final Continuation<? super HargaKategoriEntity> $completion) {
    // `LIMIT 1` with no ORDER BY means that when several rows share a `kategoriId`, the database
    // picks the one returned.
    final String _sql = "SELECT * FROM harga_kategori WHERE kategoriId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter index is 1-based. This single slot matches the one `?` in the query.
    _statement.bindLong(_argIndex, kategoriId);
    // Lets Room abort the running SQLite query if the awaiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HargaKategoriEntity>() {
      @Override
      @Nullable
      public HargaKategoriEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
          final HargaKategoriEntity _result;
          // `moveToFirst` returns false on an empty result. The method then yields null, so
          // callers must handle a category without a price row.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKategoriId;
            _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            final int _tmpHargaCuci;
            _tmpHargaCuci = _cursor.getInt(_cursorIndexOfHargaCuci);
            final int _tmpHargaSetrika;
            _tmpHargaSetrika = _cursor.getInt(_cursorIndexOfHargaSetrika);
            final int _tmpHargaCuciSetrika;
            _tmpHargaCuciSetrika = _cursor.getInt(_cursorIndexOfHargaCuciSetrika);
            final int _tmpHargaCuciWangi;
            _tmpHargaCuciWangi = _cursor.getInt(_cursorIndexOfHargaCuciWangi);
            final int _tmpHargaSetrikaWangi;
            _tmpHargaSetrikaWangi = _cursor.getInt(_cursorIndexOfHargaSetrikaWangi);
            final int _tmpHargaCuciKering;
            _tmpHargaCuciKering = _cursor.getInt(_cursorIndexOfHargaCuciKering);
            final int _tmpHargaCuciBasah;
            _tmpHargaCuciBasah = _cursor.getInt(_cursorIndexOfHargaCuciBasah);
            final int _tmpHargaCuciKeringBasah;
            _tmpHargaCuciKeringBasah = _cursor.getInt(_cursorIndexOfHargaCuciKeringBasah);
            final String _tmpTipe;
            if (_cursor.isNull(_cursorIndexOfTipe)) {
              _tmpTipe = null;
            } else {
              _tmpTipe = _cursor.getString(_cursorIndexOfTipe);
            }
            _result = new HargaKategoriEntity(_tmpId,_tmpKategoriId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah,_tmpTipe);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement is released here because this query runs only once. Releasing it after
          // the cursor closes returns it to the shared pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllOnce(final Continuation<? super List<HargaKategoriEntity>> $completion) {
    // No ORDER BY, so the row order is whatever the database returns. Use `getAll` when
    // newest-first order matters.
    final String _sql = "SELECT * FROM harga_kategori";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` means the read runs without a wrapping transaction. The call yields one snapshot
    // list instead of a stream.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HargaKategoriEntity>>() {
      @Override
      @NonNull
      public List<HargaKategoriEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
          final List<HargaKategoriEntity> _result = new ArrayList<HargaKategoriEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HargaKategoriEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKategoriId;
            _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            final int _tmpHargaCuci;
            _tmpHargaCuci = _cursor.getInt(_cursorIndexOfHargaCuci);
            final int _tmpHargaSetrika;
            _tmpHargaSetrika = _cursor.getInt(_cursorIndexOfHargaSetrika);
            final int _tmpHargaCuciSetrika;
            _tmpHargaCuciSetrika = _cursor.getInt(_cursorIndexOfHargaCuciSetrika);
            final int _tmpHargaCuciWangi;
            _tmpHargaCuciWangi = _cursor.getInt(_cursorIndexOfHargaCuciWangi);
            final int _tmpHargaSetrikaWangi;
            _tmpHargaSetrikaWangi = _cursor.getInt(_cursorIndexOfHargaSetrikaWangi);
            final int _tmpHargaCuciKering;
            _tmpHargaCuciKering = _cursor.getInt(_cursorIndexOfHargaCuciKering);
            final int _tmpHargaCuciBasah;
            _tmpHargaCuciBasah = _cursor.getInt(_cursorIndexOfHargaCuciBasah);
            final int _tmpHargaCuciKeringBasah;
            _tmpHargaCuciKeringBasah = _cursor.getInt(_cursorIndexOfHargaCuciKeringBasah);
            final String _tmpTipe;
            if (_cursor.isNull(_cursorIndexOfTipe)) {
              _tmpTipe = null;
            } else {
              _tmpTipe = _cursor.getString(_cursorIndexOfTipe);
            }
            _item = new HargaKategoriEntity(_tmpId,_tmpKategoriId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah,_tmpTipe);
            _result.add(_item);
          }
          // Returns a new list on each call. An empty table gives an empty list.
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, the same as in `getByKategoriId`.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because every column maps directly to an int or a String. No type
  // converters are needed to read or write these rows.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
