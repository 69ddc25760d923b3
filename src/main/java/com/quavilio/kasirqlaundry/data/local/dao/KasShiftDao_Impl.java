/*
 * Stores and reads cashier shift rows in the kas_shift table of a Room database, implementing the
 * KasShiftDao interface. Writes go either through one of three entity adapters (insert-or-replace,
 * delete by id, full-row update by id) or through three reusable SQL statements that close a shift
 * or empty the table. Each write runs inside its own transaction on Room's coroutine executor.
 * Reads either run once as suspending calls that return one entity or a list, or are exposed as
 * Flows that re-run their query whenever kas_shift changes through the same database. Every read
 * maps cursor columns to KasShiftEntity by name and passes 22 values to its constructor in a fixed
 * order.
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

import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The class holds one RoomDatabase and builds every adapter and shared statement once in the
 * constructor, so each later call only binds values and executes. The instance carries no other
 * mutable state. Every public method only schedules that bind-and-execute work through
 * CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KasShiftDao_Impl implements KasShiftDao {
  // This database is used for every statement, transaction and cursor in the class. It is also the
  // source of the change events that make the Flow-returning queries emit again.
  private final RoomDatabase __db;

  // Holds the SQL and bind logic for the INSERT OR REPLACE statement. Only insert uses it.
  private final EntityInsertionAdapter<KasShiftEntity> __insertionAdapterOfKasShiftEntity;

  // Deletes the row matching the entity's id and ignores every other field of the entity.
  private final EntityDeletionOrUpdateAdapter<KasShiftEntity> __deletionAdapterOfKasShiftEntity;

  // Rewrites all 22 columns of the row whose id matches the entity. Both update and updateShift
  // use it, so the two behave the same.
  private final EntityDeletionOrUpdateAdapter<KasShiftEntity> __updateAdapterOfKasShiftEntity;

  // Reusable UPDATE that marks one shift 'TUTUP' and writes its closing figures. It is acquired
  // and released around each tutupShift call.
  private final SharedSQLiteStatement __preparedStmtOfTutupShift;

  // Reusable unconditional DELETE, used by deleteAllShift.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllShift;

  // Reusable unconditional DELETE, used by deleteAll. Its SQL differs from the statement above
  // only in whitespace, so both methods have the same effect on the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Defines the SQL and bind logic for the three adapters and three shared statements against the
  // given database. Nothing is written or read here; the methods below use these objects when they
  // run.
  public KasShiftDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKasShiftEntity = new EntityInsertionAdapter<KasShiftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and placeholders must stay in the same order as the bind calls below: 22
        // columns and 22 placeholders. nullif(?, 0) turns an id of 0 into NULL, so id 0 is never
        // stored literally and the table's key rule decides the value. Any non-zero id is written
        // as given. With OR REPLACE, a row that clashes on a unique key, such as an existing id,
        // is removed and the new row takes its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `kas_shift` (`id`,`tanggal`,`namaShift`,`namaKasir`,`kasAwal`,`totalPemasukan`,`totalPengeluaran`,`totalPengeluaranKas`,`totalPengeluaranPendapatan`,`kasAkhir`,`uangFisik`,`selisihKas`,`totalPendapatan`,`saldoSistem`,`totalCash`,`totalTransfer`,`totalQris`,`jumlahTransaksi`,`catatan`,`statusShift`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's fields to placeholders 1 to 22. The index numbers, not the field names,
      // decide which column each value lands in.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KasShiftEntity entity) {
        // Example: an entity with id 0 reaches nullif and is inserted with a NULL id. An entity
        // with id 5 overwrites any existing row 5 because of OR REPLACE.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTanggal());
        // The four text fields (namaShift, namaKasir, catatan, statusShift) are checked for null.
        // A null value is written as SQL NULL through bindNull, which the read methods turn back
        // into null. The numeric fields are primitives and need no check.
        if (entity.getNamaShift() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNamaShift());
        }
        if (entity.getNamaKasir() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNamaKasir());
        }
        // Money and count fields are bound as 64-bit integers exactly as the entity holds them.
        // This class does no arithmetic or rounding on them.
        statement.bindLong(5, entity.getKasAwal());
        statement.bindLong(6, entity.getTotalPemasukan());
        statement.bindLong(7, entity.getTotalPengeluaran());
        statement.bindLong(8, entity.getTotalPengeluaranKas());
        statement.bindLong(9, entity.getTotalPengeluaranPendapatan());
        statement.bindLong(10, entity.getKasAkhir());
        statement.bindLong(11, entity.getUangFisik());
        statement.bindLong(12, entity.getSelisihKas());
        statement.bindLong(13, entity.getTotalPendapatan());
        statement.bindLong(14, entity.getSaldoSistem());
        statement.bindLong(15, entity.getTotalCash());
        statement.bindLong(16, entity.getTotalTransfer());
        statement.bindLong(17, entity.getTotalQris());
        statement.bindLong(18, entity.getJumlahTransaksi());
        if (entity.getCatatan() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCatatan());
        }
        if (entity.getStatusShift() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatusShift());
        }
        // Timestamps are stored as the entity holds them. The adapter never fills in createdAt or
        // updatedAt itself.
        statement.bindLong(21, entity.getCreatedAt());
        statement.bindLong(22, entity.getUpdatedAt());
      }
    };
    // handle(entity) binds the id and runs the DELETE. An id with no matching row deletes nothing
    // and raises no error.
    this.__deletionAdapterOfKasShiftEntity = new EntityDeletionOrUpdateAdapter<KasShiftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `kas_shift` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KasShiftEntity entity) {
        // Only placeholder 1 exists, so the id is the sole value that decides which row is
        // removed.
        statement.bindLong(1, entity.getId());
      }
    };
    // Binds all 22 fields, then the id again for the WHERE clause. The row to change is chosen by
    // the entity's id, and every column is overwritten with the entity's current values, not only
    // the changed ones.
    this.__updateAdapterOfKasShiftEntity = new EntityDeletionOrUpdateAdapter<KasShiftEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation fails this statement with an exception instead of
        // replacing or ignoring rows. Inside the caller's transaction, that exception skips
        // setTransactionSuccessful, so the change is rolled back. An id that matches no row
        // changes nothing and is not an error.
        return "UPDATE OR ABORT `kas_shift` SET `id` = ?,`tanggal` = ?,`namaShift` = ?,`namaKasir` = ?,`kasAwal` = ?,`totalPemasukan` = ?,`totalPengeluaran` = ?,`totalPengeluaranKas` = ?,`totalPengeluaranPendapatan` = ?,`kasAkhir` = ?,`uangFisik` = ?,`selisihKas` = ?,`totalPendapatan` = ?,`saldoSistem` = ?,`totalCash` = ?,`totalTransfer` = ?,`totalQris` = ?,`jumlahTransaksi` = ?,`catatan` = ?,`statusShift` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final KasShiftEntity entity) {
        // Placeholder 1 sets id to the entity's own id, the same value bound to placeholder 23, so
        // the key is rewritten to itself and does not move.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTanggal());
        if (entity.getNamaShift() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNamaShift());
        }
        if (entity.getNamaKasir() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getNamaKasir());
        }
        statement.bindLong(5, entity.getKasAwal());
        statement.bindLong(6, entity.getTotalPemasukan());
        statement.bindLong(7, entity.getTotalPengeluaran());
        statement.bindLong(8, entity.getTotalPengeluaranKas());
        statement.bindLong(9, entity.getTotalPengeluaranPendapatan());
        statement.bindLong(10, entity.getKasAkhir());
        statement.bindLong(11, entity.getUangFisik());
        statement.bindLong(12, entity.getSelisihKas());
        statement.bindLong(13, entity.getTotalPendapatan());
        statement.bindLong(14, entity.getSaldoSistem());
        statement.bindLong(15, entity.getTotalCash());
        statement.bindLong(16, entity.getTotalTransfer());
        statement.bindLong(17, entity.getTotalQris());
        statement.bindLong(18, entity.getJumlahTransaksi());
        if (entity.getCatatan() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCatatan());
        }
        if (entity.getStatusShift() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatusShift());
        }
        statement.bindLong(21, entity.getCreatedAt());
        statement.bindLong(22, entity.getUpdatedAt());
        // Placeholder 23 is the WHERE key. It is number 23 because the SET list already uses 1 to
        // 22. Example: an entity with id 3 binds 3 at both positions and updates only row 3.
        statement.bindLong(23, entity.getId());
      }
    };
    // SharedSQLiteStatement lends out a compiled statement through acquire and takes it back
    // through release. This lets repeated tutupShift calls reuse one prepared UPDATE.
    this.__preparedStmtOfTutupShift = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets statusShift to the literal 'TUTUP' and overwrites only kasAkhir, uangFisik,
        // selisihKas and updatedAt on the row with the given id. Every other column, including the
        // running totals, keeps its stored value. tutupShift binds placeholders 1 to 5 in this
        // order.
        final String _query = "\n"
                + "        UPDATE kas_shift\n"
                + "        SET statusShift = 'TUTUP',\n"
                + "            kasAkhir = ?,\n"
                + "            uangFisik = ?,\n"
                + "            selisihKas = ?,\n"
                + "            updatedAt = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    // Removes every row of kas_shift, since there is no WHERE clause. Running it on an empty table
    // is not an error.
    this.__preparedStmtOfDeleteAllShift = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM kas_shift";
        return _query;
      }
    };
    // Deletes every row, like the previous statement. The surrounding newlines are whitespace that
    // SQLite ignores.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "    DELETE FROM kas_shift\n"
                + "";
        return _query;
      }
    };
  }

  // Suspends while the entity is written with INSERT OR REPLACE. It resumes with Unit on success
  // and rethrows any SQLite error to the caller.
  @Override
  public Object insert(final KasShiftEntity data, final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom that the callable performs a transaction, so it runs on
    // Room's transaction executor rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // beginTransaction, setTransactionSuccessful and endTransaction must keep this order.
        // endTransaction in the finally block commits only if setTransactionSuccessful ran, so an
        // exception from the insert rolls the write back and still ends the transaction.
        __db.beginTransaction();
        try {
          __insertionAdapterOfKasShiftEntity.insert(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends while the row with the entity's id is deleted inside a transaction. The adapter's row
  // count is discarded, so the caller cannot tell whether a row existed.
  @Override
  public Object delete(final KasShiftEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id through the delete adapter's bind method and executes the DELETE.
          __deletionAdapterOfKasShiftEntity.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends while the full-row update runs in a transaction. A missing id changes nothing. A
  // constraint violation rolls back and is rethrown.
  @Override
  public Object update(final KasShiftEntity data, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of changed rows returned by handle is not used, so zero rows counts as
          // success.
          __updateAdapterOfKasShiftEntity.handle(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the same adapter with the same transaction steps as update, so the two calls have the
  // same effect for the same entity.
  @Override
  public Object updateShift(final KasShiftEntity shift,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfKasShiftEntity.handle(shift);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Closes one shift by id in a single UPDATE: the status becomes 'TUTUP' and the four closing
  // values are written as passed in. The method does no arithmetic, so selisihKas is stored
  // exactly as the caller computed it. An id that matches no row leaves the table unchanged
  // without error. The row's current status is not checked before writing.
  @Override
  public Object tutupShift(final int id, final long kasAkhir, final long uangFisik,
      final long selisihKas, final long updatedAt, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before binding. The outer finally block hands it back
        // whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfTutupShift.acquire();
        int _argIndex = 1;
        // Values are bound to placeholder positions in SQL order, with id last for the WHERE
        // clause. Example: tutupShift(7, 500000, 490000, -10000, t) binds 500000, 490000, -10000,
        // t and 7 to positions 1 to 5, closing row 7.
        _stmt.bindLong(_argIndex, kasAkhir);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, uangFisik);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, selisihKas);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, id);
        // The transaction sits inside the release block: it commits or rolls back first, and only
        // then does the statement return to the shared slot.
        try {
          __db.beginTransaction();
          try {
            // The changed-row count returned here is ignored, so closing a nonexistent id still
            // resumes with Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfTutupShift.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties kas_shift inside one transaction. The Flows from getAll, getByTanggal and getAllShift
  // then re-run their queries and emit empty lists, unless rows were added again.
  @Override
  public Object deleteAllShift(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShift.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns how many rows were removed, and that count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllShift.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same effect as deleteAllShift, with the same transaction and release steps around a DELETE
  // that differs only in whitespace.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The statement is released in the outer finally, after the transaction ends, so a
            // failed delete does not keep the shared statement checked out.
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

  // Returns a cold Flow of every shift, newest tanggal first. Collecting it runs the query, and
  // Room runs it again each time kas_shift changes through this database, emitting a newly built
  // list each time. Rows with equal tanggal have no fixed order between them.
  @Override
  public Flow<List<KasShiftEntity>> getAll() {
    final String _sql = "\n"
            + "        SELECT * FROM kas_shift\n"
            + "        ORDER BY tanggal DESC\n"
            + "    ";
    // Zero bind arguments. The same query object is reused for every re-run of the Flow, so it
    // cannot be released after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The String array names the tables
    // whose changes trigger a re-run, here only kas_shift.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"kas_shift"}, new Callable<List<KasShiftEntity>>() {
      @Override
      @NonNull
      public List<KasShiftEntity> call() throws Exception {
        // maybeCopy is false, so rows are read straight from the returned cursor. No
        // CancellationSignal is attached to this query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop, so the column
          // order of SELECT * does not matter. getColumnIndexOrThrow throws if a column is missing
          // from the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfNamaShift = CursorUtil.getColumnIndexOrThrow(_cursor, "namaShift");
          final int _cursorIndexOfNamaKasir = CursorUtil.getColumnIndexOrThrow(_cursor, "namaKasir");
          final int _cursorIndexOfKasAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAwal");
          final int _cursorIndexOfTotalPemasukan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPemasukan");
          final int _cursorIndexOfTotalPengeluaran = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaran");
          final int _cursorIndexOfTotalPengeluaranKas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranKas");
          final int _cursorIndexOfTotalPengeluaranPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranPendapatan");
          final int _cursorIndexOfKasAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAkhir");
          final int _cursorIndexOfUangFisik = CursorUtil.getColumnIndexOrThrow(_cursor, "uangFisik");
          final int _cursorIndexOfSelisihKas = CursorUtil.getColumnIndexOrThrow(_cursor, "selisihKas");
          final int _cursorIndexOfTotalPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPendapatan");
          final int _cursorIndexOfSaldoSistem = CursorUtil.getColumnIndexOrThrow(_cursor, "saldoSistem");
          final int _cursorIndexOfTotalCash = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCash");
          final int _cursorIndexOfTotalTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTransfer");
          final int _cursorIndexOfTotalQris = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQris");
          final int _cursorIndexOfJumlahTransaksi = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlahTransaksi");
          final int _cursorIndexOfCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan");
          final int _cursorIndexOfStatusShift = CursorUtil.getColumnIndexOrThrow(_cursor, "statusShift");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is sized to the row count so it does not grow while filling. An empty table
          // yields an empty list, never null.
          final List<KasShiftEntity> _result = new ArrayList<KasShiftEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and the
          // loop body is skipped entirely when there are no rows.
          while (_cursor.moveToNext()) {
            final KasShiftEntity _item;
            final int _tmpId;
            // id is read with getInt to match the entity's int field. The other numeric columns,
            // except jumlahTransaksi, are read as long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final String _tmpNamaShift;
            // Each text column is tested with isNull first, so a stored SQL NULL becomes a Java
            // null explicitly.
            if (_cursor.isNull(_cursorIndexOfNamaShift)) {
              _tmpNamaShift = null;
            } else {
              _tmpNamaShift = _cursor.getString(_cursorIndexOfNamaShift);
            }
            final String _tmpNamaKasir;
            if (_cursor.isNull(_cursorIndexOfNamaKasir)) {
              _tmpNamaKasir = null;
            } else {
              _tmpNamaKasir = _cursor.getString(_cursorIndexOfNamaKasir);
            }
            final long _tmpKasAwal;
            _tmpKasAwal = _cursor.getLong(_cursorIndexOfKasAwal);
            final long _tmpTotalPemasukan;
            _tmpTotalPemasukan = _cursor.getLong(_cursorIndexOfTotalPemasukan);
            final long _tmpTotalPengeluaran;
            _tmpTotalPengeluaran = _cursor.getLong(_cursorIndexOfTotalPengeluaran);
            final long _tmpTotalPengeluaranKas;
            _tmpTotalPengeluaranKas = _cursor.getLong(_cursorIndexOfTotalPengeluaranKas);
            final long _tmpTotalPengeluaranPendapatan;
            _tmpTotalPengeluaranPendapatan = _cursor.getLong(_cursorIndexOfTotalPengeluaranPendapatan);
            final long _tmpKasAkhir;
            _tmpKasAkhir = _cursor.getLong(_cursorIndexOfKasAkhir);
            final long _tmpUangFisik;
            _tmpUangFisik = _cursor.getLong(_cursorIndexOfUangFisik);
            final long _tmpSelisihKas;
            _tmpSelisihKas = _cursor.getLong(_cursorIndexOfSelisihKas);
            final long _tmpTotalPendapatan;
            _tmpTotalPendapatan = _cursor.getLong(_cursorIndexOfTotalPendapatan);
            final long _tmpSaldoSistem;
            _tmpSaldoSistem = _cursor.getLong(_cursorIndexOfSaldoSistem);
            final long _tmpTotalCash;
            _tmpTotalCash = _cursor.getLong(_cursorIndexOfTotalCash);
            final long _tmpTotalTransfer;
            _tmpTotalTransfer = _cursor.getLong(_cursorIndexOfTotalTransfer);
            final long _tmpTotalQris;
            _tmpTotalQris = _cursor.getLong(_cursorIndexOfTotalQris);
            final int _tmpJumlahTransaksi;
            // jumlahTransaksi is the second column read as int rather than long, matching its type
            // in the entity.
            _tmpJumlahTransaksi = _cursor.getInt(_cursorIndexOfJumlahTransaksi);
            final String _tmpCatatan;
            if (_cursor.isNull(_cursorIndexOfCatatan)) {
              _tmpCatatan = null;
            } else {
              _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            }
            final String _tmpStatusShift;
            if (_cursor.isNull(_cursorIndexOfStatusShift)) {
              _tmpStatusShift = null;
            } else {
              _tmpStatusShift = _cursor.getString(_cursorIndexOfStatusShift);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Constructor arguments are positional and must follow the entity's parameter order
            // from id to updatedAt. Swapping two long arguments would still compile but would put
            // figures in the wrong fields.
            _item = new KasShiftEntity(_tmpId,_tmpTanggal,_tmpNamaShift,_tmpNamaKasir,_tmpKasAwal,_tmpTotalPemasukan,_tmpTotalPengeluaran,_tmpTotalPengeluaranKas,_tmpTotalPengeluaranPendapatan,_tmpKasAkhir,_tmpUangFisik,_tmpSelisihKas,_tmpTotalPendapatan,_tmpSaldoSistem,_tmpTotalCash,_tmpTotalTransfer,_tmpTotalQris,_tmpJumlahTransaksi,_tmpCatatan,_tmpStatusShift,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, including when mapping throws. The query object
          // stays open for the next run.
          _cursor.close();
        }
      }

      // Because the Flow may run the query many times, the pooled RoomSQLiteQuery is returned only
      // when this callable is finalized by the garbage collector, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and returns one shift whose statusShift is exactly 'BUKA', or null if there is none.
  // The query has LIMIT 1 and no ORDER BY, so when several rows are 'BUKA' it does not fix which
  // one is returned.
  @Override
  public Object getShiftAktif(final Continuation<? super KasShiftEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM kas_shift\n"
            + "        WHERE statusShift = 'BUKA'\n"
            + "        LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A new signal is made for each call and handed to CoroutinesRoom.execute, which ties it to
    // the calling coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read that runs off the caller's thread without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KasShiftEntity>() {
      @Override
      @Nullable
      public KasShiftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfNamaShift = CursorUtil.getColumnIndexOrThrow(_cursor, "namaShift");
          final int _cursorIndexOfNamaKasir = CursorUtil.getColumnIndexOrThrow(_cursor, "namaKasir");
          final int _cursorIndexOfKasAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAwal");
          final int _cursorIndexOfTotalPemasukan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPemasukan");
          final int _cursorIndexOfTotalPengeluaran = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaran");
          final int _cursorIndexOfTotalPengeluaranKas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranKas");
          final int _cursorIndexOfTotalPengeluaranPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranPendapatan");
          final int _cursorIndexOfKasAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAkhir");
          final int _cursorIndexOfUangFisik = CursorUtil.getColumnIndexOrThrow(_cursor, "uangFisik");
          final int _cursorIndexOfSelisihKas = CursorUtil.getColumnIndexOrThrow(_cursor, "selisihKas");
          final int _cursorIndexOfTotalPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPendapatan");
          final int _cursorIndexOfSaldoSistem = CursorUtil.getColumnIndexOrThrow(_cursor, "saldoSistem");
          final int _cursorIndexOfTotalCash = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCash");
          final int _cursorIndexOfTotalTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTransfer");
          final int _cursorIndexOfTotalQris = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQris");
          final int _cursorIndexOfJumlahTransaksi = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlahTransaksi");
          final int _cursorIndexOfCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan");
          final int _cursorIndexOfStatusShift = CursorUtil.getColumnIndexOrThrow(_cursor, "statusShift");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final KasShiftEntity _result;
          // moveToFirst is false on an empty result, which leads to the null branch. Otherwise
          // only the first row is mapped, and with LIMIT 1 it is the only row.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final String _tmpNamaShift;
            if (_cursor.isNull(_cursorIndexOfNamaShift)) {
              _tmpNamaShift = null;
            } else {
              _tmpNamaShift = _cursor.getString(_cursorIndexOfNamaShift);
            }
            final String _tmpNamaKasir;
            if (_cursor.isNull(_cursorIndexOfNamaKasir)) {
              _tmpNamaKasir = null;
            } else {
              _tmpNamaKasir = _cursor.getString(_cursorIndexOfNamaKasir);
            }
            final long _tmpKasAwal;
            _tmpKasAwal = _cursor.getLong(_cursorIndexOfKasAwal);
            final long _tmpTotalPemasukan;
            _tmpTotalPemasukan = _cursor.getLong(_cursorIndexOfTotalPemasukan);
            final long _tmpTotalPengeluaran;
            _tmpTotalPengeluaran = _cursor.getLong(_cursorIndexOfTotalPengeluaran);
            final long _tmpTotalPengeluaranKas;
            _tmpTotalPengeluaranKas = _cursor.getLong(_cursorIndexOfTotalPengeluaranKas);
            final long _tmpTotalPengeluaranPendapatan;
            _tmpTotalPengeluaranPendapatan = _cursor.getLong(_cursorIndexOfTotalPengeluaranPendapatan);
            final long _tmpKasAkhir;
            _tmpKasAkhir = _cursor.getLong(_cursorIndexOfKasAkhir);
            final long _tmpUangFisik;
            _tmpUangFisik = _cursor.getLong(_cursorIndexOfUangFisik);
            final long _tmpSelisihKas;
            _tmpSelisihKas = _cursor.getLong(_cursorIndexOfSelisihKas);
            final long _tmpTotalPendapatan;
            _tmpTotalPendapatan = _cursor.getLong(_cursorIndexOfTotalPendapatan);
            final long _tmpSaldoSistem;
            _tmpSaldoSistem = _cursor.getLong(_cursorIndexOfSaldoSistem);
            final long _tmpTotalCash;
            _tmpTotalCash = _cursor.getLong(_cursorIndexOfTotalCash);
            final long _tmpTotalTransfer;
            _tmpTotalTransfer = _cursor.getLong(_cursorIndexOfTotalTransfer);
            final long _tmpTotalQris;
            _tmpTotalQris = _cursor.getLong(_cursorIndexOfTotalQris);
            final int _tmpJumlahTransaksi;
            _tmpJumlahTransaksi = _cursor.getInt(_cursorIndexOfJumlahTransaksi);
            final String _tmpCatatan;
            if (_cursor.isNull(_cursorIndexOfCatatan)) {
              _tmpCatatan = null;
            } else {
              _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            }
            final String _tmpStatusShift;
            if (_cursor.isNull(_cursorIndexOfStatusShift)) {
              _tmpStatusShift = null;
            } else {
              _tmpStatusShift = _cursor.getString(_cursorIndexOfStatusShift);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new KasShiftEntity(_tmpId,_tmpTanggal,_tmpNamaShift,_tmpNamaKasir,_tmpKasAwal,_tmpTotalPemasukan,_tmpTotalPengeluaran,_tmpTotalPengeluaranKas,_tmpTotalPengeluaranPendapatan,_tmpKasAkhir,_tmpUangFisik,_tmpSelisihKas,_tmpTotalPendapatan,_tmpSaldoSistem,_tmpTotalCash,_tmpTotalTransfer,_tmpTotalQris,_tmpJumlahTransaksi,_tmpCatatan,_tmpStatusShift,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            // No open shift was found, so the suspending call resumes with null and callers must
            // handle a missing result.
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the query are released here, unlike in the Flow methods, because
          // this query runs only once. Releasing returns the RoomSQLiteQuery to Room's pool, so it
          // must not be used afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow of shifts whose tanggal lies in the closed range from start to end, newest
  // first. BETWEEN includes both ends: with start 100 and end 200, rows at 100 and 200 are
  // included and 201 is not. If start is greater than end, no row qualifies and every emission is
  // an empty list.
  @Override
  public Flow<List<KasShiftEntity>> getByTanggal(final long start, final long end) {
    final String _sql = "\n"
            + "        SELECT * FROM kas_shift\n"
            + "        WHERE tanggal BETWEEN ? AND ?\n"
            + "        ORDER BY tanggal DESC\n"
            + "    ";
    // Two bind slots are filled once here, before the Flow is created. Every re-run reuses the
    // same bounds, so a different range needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    // The result is re-queried on any change to kas_shift, even a change to a row outside the
    // range; the new list is still emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"kas_shift"}, new Callable<List<KasShiftEntity>>() {
      @Override
      @NonNull
      public List<KasShiftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfNamaShift = CursorUtil.getColumnIndexOrThrow(_cursor, "namaShift");
          final int _cursorIndexOfNamaKasir = CursorUtil.getColumnIndexOrThrow(_cursor, "namaKasir");
          final int _cursorIndexOfKasAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAwal");
          final int _cursorIndexOfTotalPemasukan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPemasukan");
          final int _cursorIndexOfTotalPengeluaran = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaran");
          final int _cursorIndexOfTotalPengeluaranKas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranKas");
          final int _cursorIndexOfTotalPengeluaranPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranPendapatan");
          final int _cursorIndexOfKasAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAkhir");
          final int _cursorIndexOfUangFisik = CursorUtil.getColumnIndexOrThrow(_cursor, "uangFisik");
          final int _cursorIndexOfSelisihKas = CursorUtil.getColumnIndexOrThrow(_cursor, "selisihKas");
          final int _cursorIndexOfTotalPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPendapatan");
          final int _cursorIndexOfSaldoSistem = CursorUtil.getColumnIndexOrThrow(_cursor, "saldoSistem");
          final int _cursorIndexOfTotalCash = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCash");
          final int _cursorIndexOfTotalTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTransfer");
          final int _cursorIndexOfTotalQris = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQris");
          final int _cursorIndexOfJumlahTransaksi = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlahTransaksi");
          final int _cursorIndexOfCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan");
          final int _cursorIndexOfStatusShift = CursorUtil.getColumnIndexOrThrow(_cursor, "statusShift");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized to the number of rows inside the range. No matches give an empty list.
          final List<KasShiftEntity> _result = new ArrayList<KasShiftEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KasShiftEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final String _tmpNamaShift;
            if (_cursor.isNull(_cursorIndexOfNamaShift)) {
              _tmpNamaShift = null;
            } else {
              _tmpNamaShift = _cursor.getString(_cursorIndexOfNamaShift);
            }
            final String _tmpNamaKasir;
            if (_cursor.isNull(_cursorIndexOfNamaKasir)) {
              _tmpNamaKasir = null;
            } else {
              _tmpNamaKasir = _cursor.getString(_cursorIndexOfNamaKasir);
            }
            final long _tmpKasAwal;
            _tmpKasAwal = _cursor.getLong(_cursorIndexOfKasAwal);
            final long _tmpTotalPemasukan;
            _tmpTotalPemasukan = _cursor.getLong(_cursorIndexOfTotalPemasukan);
            final long _tmpTotalPengeluaran;
            _tmpTotalPengeluaran = _cursor.getLong(_cursorIndexOfTotalPengeluaran);
            final long _tmpTotalPengeluaranKas;
            _tmpTotalPengeluaranKas = _cursor.getLong(_cursorIndexOfTotalPengeluaranKas);
            final long _tmpTotalPengeluaranPendapatan;
            _tmpTotalPengeluaranPendapatan = _cursor.getLong(_cursorIndexOfTotalPengeluaranPendapatan);
            final long _tmpKasAkhir;
            _tmpKasAkhir = _cursor.getLong(_cursorIndexOfKasAkhir);
            final long _tmpUangFisik;
            _tmpUangFisik = _cursor.getLong(_cursorIndexOfUangFisik);
            final long _tmpSelisihKas;
            _tmpSelisihKas = _cursor.getLong(_cursorIndexOfSelisihKas);
            final long _tmpTotalPendapatan;
            _tmpTotalPendapatan = _cursor.getLong(_cursorIndexOfTotalPendapatan);
            final long _tmpSaldoSistem;
            _tmpSaldoSistem = _cursor.getLong(_cursorIndexOfSaldoSistem);
            final long _tmpTotalCash;
            _tmpTotalCash = _cursor.getLong(_cursorIndexOfTotalCash);
            final long _tmpTotalTransfer;
            _tmpTotalTransfer = _cursor.getLong(_cursorIndexOfTotalTransfer);
            final long _tmpTotalQris;
            _tmpTotalQris = _cursor.getLong(_cursorIndexOfTotalQris);
            final int _tmpJumlahTransaksi;
            _tmpJumlahTransaksi = _cursor.getInt(_cursorIndexOfJumlahTransaksi);
            final String _tmpCatatan;
            if (_cursor.isNull(_cursorIndexOfCatatan)) {
              _tmpCatatan = null;
            } else {
              _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            }
            final String _tmpStatusShift;
            if (_cursor.isNull(_cursorIndexOfStatusShift)) {
              _tmpStatusShift = null;
            } else {
              _tmpStatusShift = _cursor.getString(_cursorIndexOfStatusShift);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new KasShiftEntity(_tmpId,_tmpTanggal,_tmpNamaShift,_tmpNamaKasir,_tmpKasAwal,_tmpTotalPemasukan,_tmpTotalPengeluaran,_tmpTotalPengeluaranKas,_tmpTotalPengeluaranPendapatan,_tmpKasAkhir,_tmpUangFisik,_tmpSelisihKas,_tmpTotalPendapatan,_tmpSaldoSistem,_tmpTotalCash,_tmpTotalTransfer,_tmpTotalQris,_tmpJumlahTransaksi,_tmpCatatan,_tmpStatusShift,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The bound query stays alive for later re-runs and
          // is released in finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and returns the open shift with the highest id for one cashier name, or null.
  // Example: open rows with ids 4 and 9 for the same namaKasir yield row 9. The query filters only
  // on status and name, not on tanggal.
  @Override
  public Object getShiftAktifHariIni(final String namaKasir,
      final Continuation<? super KasShiftEntity> $completion) {
    final String _sql = "\n"
            + "    SELECT * FROM kas_shift\n"
            + "    WHERE statusShift = 'BUKA'\n"
            + "    AND namaKasir = ?\n"
            + "    ORDER BY id DESC\n"
            + "    LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL. Because namaKasir = NULL is never true in SQL, such a call
    // finds no row and resumes with null, even if some rows have a NULL namaKasir.
    if (namaKasir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, namaKasir);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs without a transaction, off the caller's thread, with the cancellation signal
    // created just above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KasShiftEntity>() {
      @Override
      @Nullable
      public KasShiftEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfNamaShift = CursorUtil.getColumnIndexOrThrow(_cursor, "namaShift");
          final int _cursorIndexOfNamaKasir = CursorUtil.getColumnIndexOrThrow(_cursor, "namaKasir");
          final int _cursorIndexOfKasAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAwal");
          final int _cursorIndexOfTotalPemasukan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPemasukan");
          final int _cursorIndexOfTotalPengeluaran = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaran");
          final int _cursorIndexOfTotalPengeluaranKas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranKas");
          final int _cursorIndexOfTotalPengeluaranPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranPendapatan");
          final int _cursorIndexOfKasAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAkhir");
          final int _cursorIndexOfUangFisik = CursorUtil.getColumnIndexOrThrow(_cursor, "uangFisik");
          final int _cursorIndexOfSelisihKas = CursorUtil.getColumnIndexOrThrow(_cursor, "selisihKas");
          final int _cursorIndexOfTotalPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPendapatan");
          final int _cursorIndexOfSaldoSistem = CursorUtil.getColumnIndexOrThrow(_cursor, "saldoSistem");
          final int _cursorIndexOfTotalCash = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCash");
          final int _cursorIndexOfTotalTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTransfer");
          final int _cursorIndexOfTotalQris = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQris");
          final int _cursorIndexOfJumlahTransaksi = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlahTransaksi");
          final int _cursorIndexOfCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan");
          final int _cursorIndexOfStatusShift = CursorUtil.getColumnIndexOrThrow(_cursor, "statusShift");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final KasShiftEntity _result;
          // An empty result leads to null. Otherwise the single highest-id match is mapped.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final String _tmpNamaShift;
            if (_cursor.isNull(_cursorIndexOfNamaShift)) {
              _tmpNamaShift = null;
            } else {
              _tmpNamaShift = _cursor.getString(_cursorIndexOfNamaShift);
            }
            final String _tmpNamaKasir;
            if (_cursor.isNull(_cursorIndexOfNamaKasir)) {
              _tmpNamaKasir = null;
            } else {
              _tmpNamaKasir = _cursor.getString(_cursorIndexOfNamaKasir);
            }
            final long _tmpKasAwal;
            _tmpKasAwal = _cursor.getLong(_cursorIndexOfKasAwal);
            final long _tmpTotalPemasukan;
            _tmpTotalPemasukan = _cursor.getLong(_cursorIndexOfTotalPemasukan);
            final long _tmpTotalPengeluaran;
            _tmpTotalPengeluaran = _cursor.getLong(_cursorIndexOfTotalPengeluaran);
            final long _tmpTotalPengeluaranKas;
            _tmpTotalPengeluaranKas = _cursor.getLong(_cursorIndexOfTotalPengeluaranKas);
            final long _tmpTotalPengeluaranPendapatan;
            _tmpTotalPengeluaranPendapatan = _cursor.getLong(_cursorIndexOfTotalPengeluaranPendapatan);
            final long _tmpKasAkhir;
            _tmpKasAkhir = _cursor.getLong(_cursorIndexOfKasAkhir);
            final long _tmpUangFisik;
            _tmpUangFisik = _cursor.getLong(_cursorIndexOfUangFisik);
            final long _tmpSelisihKas;
            _tmpSelisihKas = _cursor.getLong(_cursorIndexOfSelisihKas);
            final long _tmpTotalPendapatan;
            _tmpTotalPendapatan = _cursor.getLong(_cursorIndexOfTotalPendapatan);
            final long _tmpSaldoSistem;
            _tmpSaldoSistem = _cursor.getLong(_cursorIndexOfSaldoSistem);
            final long _tmpTotalCash;
            _tmpTotalCash = _cursor.getLong(_cursorIndexOfTotalCash);
            final long _tmpTotalTransfer;
            _tmpTotalTransfer = _cursor.getLong(_cursorIndexOfTotalTransfer);
            final long _tmpTotalQris;
            _tmpTotalQris = _cursor.getLong(_cursorIndexOfTotalQris);
            final int _tmpJumlahTransaksi;
            _tmpJumlahTransaksi = _cursor.getInt(_cursorIndexOfJumlahTransaksi);
            final String _tmpCatatan;
            if (_cursor.isNull(_cursorIndexOfCatatan)) {
              _tmpCatatan = null;
            } else {
              _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            }
            final String _tmpStatusShift;
            if (_cursor.isNull(_cursorIndexOfStatusShift)) {
              _tmpStatusShift = null;
            } else {
              _tmpStatusShift = _cursor.getString(_cursorIndexOfStatusShift);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new KasShiftEntity(_tmpId,_tmpTanggal,_tmpNamaShift,_tmpNamaKasir,_tmpKasAwal,_tmpTotalPemasukan,_tmpTotalPengeluaran,_tmpTotalPengeluaranKas,_tmpTotalPengeluaranPendapatan,_tmpKasAkhir,_tmpUangFisik,_tmpSelisihKas,_tmpTotalPendapatan,_tmpSaldoSistem,_tmpTotalCash,_tmpTotalTransfer,_tmpTotalQris,_tmpJumlahTransaksi,_tmpCatatan,_tmpStatusShift,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in the finally block because this query runs once. Both the success path and
          // an exception during mapping return it to the pool.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow of every shift ordered by id descending, so rows appear in reverse id order
  // rather than by tanggal as in getAll. Because ids are unique, this order is fully determined.
  // The list is re-emitted whenever kas_shift changes.
  @Override
  public Flow<List<KasShiftEntity>> getAllShift() {
    final String _sql = "\n"
            + "    SELECT * FROM kas_shift\n"
            + "    ORDER BY id DESC\n"
            + "";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // kas_shift is the only observed table, so changes to other tables do not cause a new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"kas_shift"}, new Callable<List<KasShiftEntity>>() {
      @Override
      @NonNull
      public List<KasShiftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfNamaShift = CursorUtil.getColumnIndexOrThrow(_cursor, "namaShift");
          final int _cursorIndexOfNamaKasir = CursorUtil.getColumnIndexOrThrow(_cursor, "namaKasir");
          final int _cursorIndexOfKasAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAwal");
          final int _cursorIndexOfTotalPemasukan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPemasukan");
          final int _cursorIndexOfTotalPengeluaran = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaran");
          final int _cursorIndexOfTotalPengeluaranKas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranKas");
          final int _cursorIndexOfTotalPengeluaranPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranPendapatan");
          final int _cursorIndexOfKasAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAkhir");
          final int _cursorIndexOfUangFisik = CursorUtil.getColumnIndexOrThrow(_cursor, "uangFisik");
          final int _cursorIndexOfSelisihKas = CursorUtil.getColumnIndexOrThrow(_cursor, "selisihKas");
          final int _cursorIndexOfTotalPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPendapatan");
          final int _cursorIndexOfSaldoSistem = CursorUtil.getColumnIndexOrThrow(_cursor, "saldoSistem");
          final int _cursorIndexOfTotalCash = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCash");
          final int _cursorIndexOfTotalTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTransfer");
          final int _cursorIndexOfTotalQris = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQris");
          final int _cursorIndexOfJumlahTransaksi = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlahTransaksi");
          final int _cursorIndexOfCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan");
          final int _cursorIndexOfStatusShift = CursorUtil.getColumnIndexOrThrow(_cursor, "statusShift");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // An empty table gives an empty list. Each emitted list is a new ArrayList built on that
          // run.
          final List<KasShiftEntity> _result = new ArrayList<KasShiftEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KasShiftEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final String _tmpNamaShift;
            if (_cursor.isNull(_cursorIndexOfNamaShift)) {
              _tmpNamaShift = null;
            } else {
              _tmpNamaShift = _cursor.getString(_cursorIndexOfNamaShift);
            }
            final String _tmpNamaKasir;
            if (_cursor.isNull(_cursorIndexOfNamaKasir)) {
              _tmpNamaKasir = null;
            } else {
              _tmpNamaKasir = _cursor.getString(_cursorIndexOfNamaKasir);
            }
            final long _tmpKasAwal;
            _tmpKasAwal = _cursor.getLong(_cursorIndexOfKasAwal);
            final long _tmpTotalPemasukan;
            _tmpTotalPemasukan = _cursor.getLong(_cursorIndexOfTotalPemasukan);
            final long _tmpTotalPengeluaran;
            _tmpTotalPengeluaran = _cursor.getLong(_cursorIndexOfTotalPengeluaran);
            final long _tmpTotalPengeluaranKas;
            _tmpTotalPengeluaranKas = _cursor.getLong(_cursorIndexOfTotalPengeluaranKas);
            final long _tmpTotalPengeluaranPendapatan;
            _tmpTotalPengeluaranPendapatan = _cursor.getLong(_cursorIndexOfTotalPengeluaranPendapatan);
            final long _tmpKasAkhir;
            _tmpKasAkhir = _cursor.getLong(_cursorIndexOfKasAkhir);
            final long _tmpUangFisik;
            _tmpUangFisik = _cursor.getLong(_cursorIndexOfUangFisik);
            final long _tmpSelisihKas;
            _tmpSelisihKas = _cursor.getLong(_cursorIndexOfSelisihKas);
            final long _tmpTotalPendapatan;
            _tmpTotalPendapatan = _cursor.getLong(_cursorIndexOfTotalPendapatan);
            final long _tmpSaldoSistem;
            _tmpSaldoSistem = _cursor.getLong(_cursorIndexOfSaldoSistem);
            final long _tmpTotalCash;
            _tmpTotalCash = _cursor.getLong(_cursorIndexOfTotalCash);
            final long _tmpTotalTransfer;
            _tmpTotalTransfer = _cursor.getLong(_cursorIndexOfTotalTransfer);
            final long _tmpTotalQris;
            _tmpTotalQris = _cursor.getLong(_cursorIndexOfTotalQris);
            final int _tmpJumlahTransaksi;
            _tmpJumlahTransaksi = _cursor.getInt(_cursorIndexOfJumlahTransaksi);
            final String _tmpCatatan;
            if (_cursor.isNull(_cursorIndexOfCatatan)) {
              _tmpCatatan = null;
            } else {
              _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            }
            final String _tmpStatusShift;
            if (_cursor.isNull(_cursorIndexOfStatusShift)) {
              _tmpStatusShift = null;
            } else {
              _tmpStatusShift = _cursor.getString(_cursorIndexOfStatusShift);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // The argument order is the same positional order used by every other read in this
            // class.
            _item = new KasShiftEntity(_tmpId,_tmpTanggal,_tmpNamaShift,_tmpNamaKasir,_tmpKasAwal,_tmpTotalPemasukan,_tmpTotalPengeluaran,_tmpTotalPengeluaranKas,_tmpTotalPengeluaranPendapatan,_tmpKasAkhir,_tmpUangFisik,_tmpSelisihKas,_tmpTotalPendapatan,_tmpSaldoSistem,_tmpTotalCash,_tmpTotalTransfer,_tmpTotalQris,_tmpJumlahTransaksi,_tmpCatatan,_tmpStatusShift,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage collected, for the same reason as in getAll:
        // the Flow may re-run the query at any time while it is being collected.
        _statement.release();
      }
    });
  }

  // Suspends and returns a one-time snapshot of all rows as a list. There is no ORDER BY, so the
  // row order is whatever SQLite produces and must not be relied on. An empty table gives an empty
  // list, and later changes are not reflected in the returned list.
  @Override
  public Object getAllOnce(final Continuation<? super List<KasShiftEntity>> $completion) {
    final String _sql = "SELECT * FROM kas_shift";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction wraps this read, so the whole table is loaded into memory in one
    // pass on Room's background executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<KasShiftEntity>>() {
      @Override
      @NonNull
      public List<KasShiftEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfNamaShift = CursorUtil.getColumnIndexOrThrow(_cursor, "namaShift");
          final int _cursorIndexOfNamaKasir = CursorUtil.getColumnIndexOrThrow(_cursor, "namaKasir");
          final int _cursorIndexOfKasAwal = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAwal");
          final int _cursorIndexOfTotalPemasukan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPemasukan");
          final int _cursorIndexOfTotalPengeluaran = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaran");
          final int _cursorIndexOfTotalPengeluaranKas = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranKas");
          final int _cursorIndexOfTotalPengeluaranPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPengeluaranPendapatan");
          final int _cursorIndexOfKasAkhir = CursorUtil.getColumnIndexOrThrow(_cursor, "kasAkhir");
          final int _cursorIndexOfUangFisik = CursorUtil.getColumnIndexOrThrow(_cursor, "uangFisik");
          final int _cursorIndexOfSelisihKas = CursorUtil.getColumnIndexOrThrow(_cursor, "selisihKas");
          final int _cursorIndexOfTotalPendapatan = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPendapatan");
          final int _cursorIndexOfSaldoSistem = CursorUtil.getColumnIndexOrThrow(_cursor, "saldoSistem");
          final int _cursorIndexOfTotalCash = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCash");
          final int _cursorIndexOfTotalTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTransfer");
          final int _cursorIndexOfTotalQris = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQris");
          final int _cursorIndexOfJumlahTransaksi = CursorUtil.getColumnIndexOrThrow(_cursor, "jumlahTransaksi");
          final int _cursorIndexOfCatatan = CursorUtil.getColumnIndexOrThrow(_cursor, "catatan");
          final int _cursorIndexOfStatusShift = CursorUtil.getColumnIndexOrThrow(_cursor, "statusShift");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // The list is sized to the full table, since this query has no filter.
          final List<KasShiftEntity> _result = new ArrayList<KasShiftEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final KasShiftEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final String _tmpNamaShift;
            if (_cursor.isNull(_cursorIndexOfNamaShift)) {
              _tmpNamaShift = null;
            } else {
              _tmpNamaShift = _cursor.getString(_cursorIndexOfNamaShift);
            }
            final String _tmpNamaKasir;
            if (_cursor.isNull(_cursorIndexOfNamaKasir)) {
              _tmpNamaKasir = null;
            } else {
              _tmpNamaKasir = _cursor.getString(_cursorIndexOfNamaKasir);
            }
            final long _tmpKasAwal;
            _tmpKasAwal = _cursor.getLong(_cursorIndexOfKasAwal);
            final long _tmpTotalPemasukan;
            _tmpTotalPemasukan = _cursor.getLong(_cursorIndexOfTotalPemasukan);
            final long _tmpTotalPengeluaran;
            _tmpTotalPengeluaran = _cursor.getLong(_cursorIndexOfTotalPengeluaran);
            final long _tmpTotalPengeluaranKas;
            _tmpTotalPengeluaranKas = _cursor.getLong(_cursorIndexOfTotalPengeluaranKas);
            final long _tmpTotalPengeluaranPendapatan;
            _tmpTotalPengeluaranPendapatan = _cursor.getLong(_cursorIndexOfTotalPengeluaranPendapatan);
            final long _tmpKasAkhir;
            _tmpKasAkhir = _cursor.getLong(_cursorIndexOfKasAkhir);
            final long _tmpUangFisik;
            _tmpUangFisik = _cursor.getLong(_cursorIndexOfUangFisik);
            final long _tmpSelisihKas;
            _tmpSelisihKas = _cursor.getLong(_cursorIndexOfSelisihKas);
            final long _tmpTotalPendapatan;
            _tmpTotalPendapatan = _cursor.getLong(_cursorIndexOfTotalPendapatan);
            final long _tmpSaldoSistem;
            _tmpSaldoSistem = _cursor.getLong(_cursorIndexOfSaldoSistem);
            final long _tmpTotalCash;
            _tmpTotalCash = _cursor.getLong(_cursorIndexOfTotalCash);
            final long _tmpTotalTransfer;
            _tmpTotalTransfer = _cursor.getLong(_cursorIndexOfTotalTransfer);
            final long _tmpTotalQris;
            _tmpTotalQris = _cursor.getLong(_cursorIndexOfTotalQris);
            final int _tmpJumlahTransaksi;
            _tmpJumlahTransaksi = _cursor.getInt(_cursorIndexOfJumlahTransaksi);
            final String _tmpCatatan;
            if (_cursor.isNull(_cursorIndexOfCatatan)) {
              _tmpCatatan = null;
            } else {
              _tmpCatatan = _cursor.getString(_cursorIndexOfCatatan);
            }
            final String _tmpStatusShift;
            if (_cursor.isNull(_cursorIndexOfStatusShift)) {
              _tmpStatusShift = null;
            } else {
              _tmpStatusShift = _cursor.getString(_cursorIndexOfStatusShift);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _item = new KasShiftEntity(_tmpId,_tmpTanggal,_tmpNamaShift,_tmpNamaKasir,_tmpKasAwal,_tmpTotalPemasukan,_tmpTotalPengeluaran,_tmpTotalPengeluaranKas,_tmpTotalPengeluaranPendapatan,_tmpKasAkhir,_tmpUangFisik,_tmpSelisihKas,_tmpTotalPendapatan,_tmpSaldoSistem,_tmpTotalCash,_tmpTotalTransfer,_tmpTotalQris,_tmpJumlahTransaksi,_tmpCatatan,_tmpStatusShift,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is returned to the pool after its single run, whether mapping succeeded or
          // threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no TypeConverter classes, because every column maps directly to an
  // int, long or String field of the entity.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
