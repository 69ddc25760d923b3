/*
 * Stores and reads rows of the harga_satuan table for the HargaSatuanDao interface, running all
 * work through the RoomDatabase passed to the constructor. The constructor builds one reusable
 * statement object each for insert, delete, update and delete-all, and the suspend methods hand
 * that work to CoroutinesRoom.execute inside an explicit transaction. Reads come in two forms:
 * getAll returns a Flow that re-runs its query whenever harga_satuan changes, and getAllOnce runs
 * a single query that can be cancelled. Both read paths map each cursor row to a HargaSatuanEntity
 * through the same eleven-column constructor order.
 */
package com.quavilio.kasirqlaundry.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every column written or read here is an integer bound with bindLong or read with getInt, so no
 * type converters are involved.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HargaSatuanDao_Impl implements HargaSatuanDao {
  // The same database is shared by all four statement objects and by every query, so their
  // transactions and change tracking all go through it.
  private final RoomDatabase __db;

  // Built once and reused for every insert; its SQL comes from createQuery below.
  private final EntityInsertionAdapter<HargaSatuanEntity> __insertionAdapterOfHargaSatuanEntity;

  // Deletes match on the id column only, so the other fields of the passed entity do not affect
  // which row is removed.
  private final EntityDeletionOrUpdateAdapter<HargaSatuanEntity> __deletionAdapterOfHargaSatuanEntity;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<HargaSatuanEntity> __updateAdapterOfHargaSatuanEntity;

  // Shared statement for deleteAll; callers must acquire it and release it again so it can be
  // reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires the adapters to the database; no SQL runs here.
  public HargaSatuanDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHargaSatuanEntity = new EntityInsertionAdapter<HargaSatuanEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into SQL NULL, so an entity with id 0 is inserted
        // without an explicit key, while any other id is written as given. OR REPLACE makes a row
        // that conflicts with an existing one, for example on the same id, replace that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `harga_satuan` (`id`,`kategoriId`,`layananId`,`hargaCuci`,`hargaSetrika`,`hargaCuciSetrika`,`hargaCuciWangi`,`hargaSetrikaWangi`,`hargaCuciKering`,`hargaCuciBasah`,`hargaCuciKeringBasah`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaSatuanEntity entity) {
        // Bind positions 1 to 11 must follow the column list in the INSERT text exactly;
        // reordering either side silently writes prices into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getKategoriId());
        statement.bindLong(3, entity.getLayananId());
        statement.bindLong(4, entity.getHargaCuci());
        statement.bindLong(5, entity.getHargaSetrika());
        statement.bindLong(6, entity.getHargaCuciSetrika());
        statement.bindLong(7, entity.getHargaCuciWangi());
        statement.bindLong(8, entity.getHargaSetrikaWangi());
        statement.bindLong(9, entity.getHargaCuciKering());
        statement.bindLong(10, entity.getHargaCuciBasah());
        statement.bindLong(11, entity.getHargaCuciKeringBasah());
      }
    };
    this.__deletionAdapterOfHargaSatuanEntity = new EntityDeletionOrUpdateAdapter<HargaSatuanEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The single placeholder is filled from getId in bind below.
        return "DELETE FROM `harga_satuan` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaSatuanEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfHargaSatuanEntity = new EntityDeletionOrUpdateAdapter<HargaSatuanEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT stops this statement on a constraint violation. If no row has the given id, the
        // WHERE clause matches nothing and no row changes.
        return "UPDATE OR ABORT `harga_satuan` SET `id` = ?,`kategoriId` = ?,`layananId` = ?,`hargaCuci` = ?,`hargaSetrika` = ?,`hargaCuciSetrika` = ?,`hargaCuciWangi` = ?,`hargaSetrikaWangi` = ?,`hargaCuciKering` = ?,`hargaCuciBasah` = ?,`hargaCuciKeringBasah` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HargaSatuanEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getKategoriId());
        statement.bindLong(3, entity.getLayananId());
        statement.bindLong(4, entity.getHargaCuci());
        statement.bindLong(5, entity.getHargaSetrika());
        statement.bindLong(6, entity.getHargaCuciSetrika());
        statement.bindLong(7, entity.getHargaCuciWangi());
        statement.bindLong(8, entity.getHargaSetrikaWangi());
        statement.bindLong(9, entity.getHargaCuciKering());
        statement.bindLong(10, entity.getHargaCuciBasah());
        statement.bindLong(11, entity.getHargaCuciKeringBasah());
        // Position 12 is the WHERE id, so the id is bound twice: once as the new value and once to
        // find the row. With id 5, the statement sets id = 5 where id = 5.
        statement.bindLong(12, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a WHERE clause this removes every row of harga_satuan.
        final String _query = "\n"
                + "    DELETE FROM harga_satuan\n";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final HargaSatuanEntity data, final Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a transaction. The suspend result is Unit, which the
    // Continuation receives once the insert commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfHargaSatuanEntity.insert(data);
          // Marking the transaction successful before endTransaction commits it. If insert throws,
          // this line is skipped and the finally block's endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final HargaSatuanEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's id into the DELETE; an entity whose id has no row removes
          // nothing and raises no error.
          __deletionAdapterOfHargaSatuanEntity.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final HargaSatuanEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same commit-or-rollback pattern as insert: only a run that reaches
          // setTransactionSuccessful keeps the change.
          __updateAdapterOfHargaSatuanEntity.handle(data);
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
        // The statement is acquired outside the transaction so that the outer finally can release
        // it even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing returns the shared statement for the next deleteAll.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<HargaSatuanEntity>> getAll() {
    // ORDER BY id DESC emits the newest ids first: rows with ids 1, 2, 3 come out as 3, 2, 1.
    final String _sql = "SELECT * FROM harga_satuan ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells Room which table to watch. Each committed change to harga_satuan
    // makes the Flow run call() again and emit a fresh list. Passing false means the read runs
    // without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"harga_satuan"}, new Callable<List<HargaSatuanEntity>>() {
      @Override
      @NonNull
      public List<HargaSatuanEntity> call() throws Exception {
        // DBUtil.query runs the prepared statement; the cursor is closed in the finally block even
        // if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per query by name, not per row, and a missing
          // column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          // getCount is used only to size the list. An empty table yields an empty list, not null.
          final List<HargaSatuanEntity> _result = new ArrayList<HargaSatuanEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HargaSatuanEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKategoriId;
            _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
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
            // Argument order must match the HargaSatuanEntity constructor: id, kategoriId,
            // layananId, then the eight price fields in the same order as the INSERT columns.
            _item = new HargaSatuanEntity(_tmpId,_tmpKategoriId,_tmpLayananId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is reused across every re-emission of the Flow, so it is released only
        // when the callable itself is finalized, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllOnce(final Continuation<? super List<HargaSatuanEntity>> $completion) {
    // There is no ORDER BY here, so unlike getAll, row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM harga_satuan";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to execute so that cancelling the calling coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HargaSatuanEntity>>() {
      @Override
      @NonNull
      public List<HargaSatuanEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfHargaCuci = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuci");
          final int _cursorIndexOfHargaSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrika");
          final int _cursorIndexOfHargaCuciSetrika = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciSetrika");
          final int _cursorIndexOfHargaCuciWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciWangi");
          final int _cursorIndexOfHargaSetrikaWangi = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaSetrikaWangi");
          final int _cursorIndexOfHargaCuciKering = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKering");
          final int _cursorIndexOfHargaCuciBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciBasah");
          final int _cursorIndexOfHargaCuciKeringBasah = CursorUtil.getColumnIndexOrThrow(_cursor, "hargaCuciKeringBasah");
          final List<HargaSatuanEntity> _result = new ArrayList<HargaSatuanEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HargaSatuanEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpKategoriId;
            _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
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
            _item = new HargaSatuanEntity(_tmpId,_tmpKategoriId,_tmpLayananId,_tmpHargaCuci,_tmpHargaSetrika,_tmpHargaCuciSetrika,_tmpHargaCuciWangi,_tmpHargaSetrikaWangi,_tmpHargaCuciKering,_tmpHargaCuciBasah,_tmpHargaCuciKeringBasah);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement is released right after the cursor closes,
          // in the same finally block.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list means this DAO needs no type converters, since every field maps directly to an
    // integer column.
    return Collections.emptyList();
  }
}
