/*
 * Saves, deletes and reads price rows in the harga_layanan table through a Room database. Each
 * write (insert, delete, deleteAll) runs in its own transaction through CoroutinesRoom.execute,
 * using an adapter or a reusable statement built once in the constructor. The three reads share
 * one way of turning a cursor row into a HargaLayananEntity: columns are found by name, nine
 * integer columns are read with getInt and tipe is read as a nullable string. getAll returns a
 * Flow that Room runs again whenever the harga_layanan table changes. getByLayananId and
 * getAllOnce each return a single result through the Continuation.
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

import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HargaLayananDao_Impl implements HargaLayananDao {
  // The database that every query and statement here runs against; its beginTransaction and
  // endTransaction calls wrap each write.
  private final RoomDatabase __db;

  // Turns an entity into the INSERT OR REPLACE statement below; insert relies on it for its only
  // write.
  private final EntityInsertionAdapter<HargaLayananEntity> __insertionAdapterOfHargaLayananEntity;

  // Used only for deletion, and it matches on id alone.
  private final EntityDeletionOrUpdateAdapter<HargaLayananEntity> __deletionAdapterOfHargaLayananEntity;

  // One DELETE statement without a WHERE clause, lent out by acquire and handed back by release so
  // that repeated deleteAll calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders; no SQL runs until a DAO method is called.
  public HargaLayananDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHargaLayananEntity = new EntityInsertionAdapter<HargaLayananEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE means a row that conflicts with an existing key overwrites it instead of
        // failing. nullif(?, 0) binds an id of 0 as NULL rather than as 0, so an entity with id 0
        // inserts a new row, while one with id 5 replaces the row whose id is 5.
        return "INSERT OR REPLACE INTO `harga_layanan` (`id`,`layananId`,`hargaCuci`,`hargaSetrika`,`hargaCuciSetrika`,`hargaCuciWangi`,`hargaSetrikaWangi`,`hargaCuciKering`,`hargaCuciBasah`,`hargaCuciKeringBasah`,`tipe`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaLayananEntity entity) {
        // The bind positions 1 to 11 must follow the column order in the query above; adding or
        // moving a column means renumbering every bind here.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLayananId());
        statement.bindLong(3, entity.getHargaCuci());
        statement.bindLong(4, entity.getHargaSetrika());
        statement.bindLong(5, entity.getHargaCuciSetrika());
        statement.bindLong(6, entity.getHargaCuciWangi());
        statement.bindLong(7, entity.getHargaSetrikaWangi());
        statement.bindLong(8, entity.getHargaCuciKering());
        statement.bindLong(9, entity.getHargaCuciBasah());
        statement.bindLong(10, entity.getHargaCuciKeringBasah());
        // tipe is the only column that may be null, so null is bound as SQL NULL rather than
        // passed to bindString.
        if (entity.getTipe() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTipe());
        }
      }
    };
    this.__deletionAdapterOfHargaLayananEntity = new EntityDeletionOrUpdateAdapter<HargaLayananEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by id only, so the other field values of the entity passed in make no
        // difference to which row goes.
        return "DELETE FROM `harga_layanan` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaLayananEntity entity) {
        // Binds the single placeholder; an entity whose id matches no row deletes nothing and
        // raises no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so executing it removes every row in the table.
        final String _query = "\n"
                + "    DELETE FROM harga_layanan\n"
                + "";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final HargaLayananEntity data,
      final Continuation<? super Unit> $completion) {
    // The true flag marks the work as a transaction, so Room runs the Callable off the caller's
    // thread and resumes $completion with Unit when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHargaLayananEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final HargaLayananEntity data,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows were removed, but that count is dropped here and the
          // caller only gets Unit.
          __deletionAdapterOfHargaLayananEntity.handle(data);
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
        // The statement is acquired before the transaction starts, and the outer finally releases
        // it even when the delete or the commit throws, so it can be reused on the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Runs the DELETE; its row count is not passed on, so an empty table still completes
            // normally.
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
  public Flow<List<HargaLayananEntity>> getAll() {
    // Acquired once for each getAll call and reused by every time the Flow runs the query again;
    // it is released only in finalize below.
    final String _sql = "SELECT * FROM harga_layanan";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the reads are not wrapped in a transaction; the table name tells Room which
    // table's changes make the Flow run the query again and emit a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harga_layanan"}, new Callable<List<HargaLayananEntity>>() {
      @Override
      @NonNull
      public List<HargaLayananEntity> call() throws Exception {
        // The false argument keeps the cursor as returned by SQLite instead of copying it into
        // memory, and null means this query takes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on every run, so SELECT * may return them in any order;
          // a missing column throws instead of returning the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
          // The list is sized from the row count up front; an empty table gives an empty list,
          // never null.
          final List<HargaLayananEntity> _result = new ArrayList<HargaLayananEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HargaLayananEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLayananId;
            _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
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
            // A NULL tipe stays null in the entity, while the integer columns have no such check
            // and would read NULL as 0.
            if (_cursor.isNull(_cursorIndexOfTipe)) {
              _tmpTipe = null;
            } else {
              _tmpTipe = _cursor.getString(_cursorIndexOfTipe);
            }
            // The arguments must follow the constructor's parameter order, which here matches the
            // column order of the insert statement.
            _item = new HargaLayananEntity(_tmpId,_tmpLayananId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah,_tmpTipe);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after each run, but the statement stays open because the next change
          // to the table needs it again.
          _cursor.close();
        }
      }

      // The shared query can only be released once nothing can run the Callable again, so the
      // release waits until the Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getByLayananId(final int layananId,
      final Continuation<? super HargaLayananEntity> $completion) {
    // LIMIT 1 means that if several rows share a layananId, only one comes back, and the query
    // does not say which one.
    final String _sql = "SELECT * FROM harga_layanan WHERE layananId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested layananId to the single placeholder; the statement was acquired with
    // exactly one argument slot for it.
    _statement.bindLong(_argIndex, layananId);
    // The signal lets the running query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HargaLayananEntity>() {
      @Override
      @Nullable
      public HargaLayananEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
          final HargaLayananEntity _result;
          // moveToFirst is false when no row matches, so a missing layananId gives null rather
          // than an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLayananId;
            _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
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
            _result = new HargaLayananEntity(_tmpId,_tmpLayananId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah,_tmpTipe);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released as soon as this one run ends, unlike the statement in getAll, since nothing
          // reuses it.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllOnce(
      final Continuation<? super List<HargaLayananEntity>> $completion) {
    // Same query and row mapping as getAll, but it reads the table once and takes no notice of
    // later changes.
    final String _sql = "SELECT * FROM harga_layanan";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // As in getByLayananId, cancelling the caller can stop the read partway through.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HargaLayananEntity>>() {
      @Override
      @NonNull
      public List<HargaLayananEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final int _cursorIndexOfTipe = CursorUtil.getColumnIndexOrThrow(_cursor, "tipe");
          // A fresh list on each call; an empty table gives an empty list.
          final List<HargaLayananEntity> _result = new ArrayList<HargaLayananEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HargaLayananEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpLayananId;
            _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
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
            _item = new HargaLayananEntity(_tmpId,_tmpLayananId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah,_tmpTipe);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor is closed before the statement is released, and both happen even if a
          // column lookup throws.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because every column maps directly to an int or a String, so no type converters are
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
