/*
 * Implements OrderDao on Room for the orders table. Writes go through an insertion adapter, a
 * deletion adapter or three reusable SQL statements. Reads either run once as suspend calls or
 * return Flows that run again whenever the orders table changes in this database. Every write
 * opens its own transaction and commits only by reaching setTransactionSuccessful, so an exception
 * rolls it back. Row queries map the same 27 columns into an OrderEntity, turning SQL NULL into
 * Java null for boxed and String fields. Date filters treat tanggal as epoch milliseconds and
 * divide it by 1000 before handing it to SQLite date functions.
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

import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  // Shared by every method. The adapters and statements are tied to it in the constructor, the
  // writes begin and end transactions on it, and createFlow registers each Flow with its change
  // tracking for the orders table.
  private final RoomDatabase __db;

  // Created once in the constructor and used only by insert. Its createQuery column list and its
  // bind indexes must stay in the same order, or values land in the wrong columns without any
  // error.
  private final EntityInsertionAdapter<OrderEntity> __insertionAdapterOfOrderEntity;

  // Used only by delete. Although it is handed a whole OrderEntity, it reads nothing but the id,
  // so the other fields of the passed object never affect which row is removed.
  private final EntityDeletionOrUpdateAdapter<OrderEntity> __deletionAdapterOfOrderEntity;

  // Reusable UPDATE for the status column. acquire hands out its compiled statement and release
  // gives it back, so updateStatus pairs the two, with the release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  // Reusable UPDATE that writes statusPembayaran, sisaPembayaran, tanggalPelunasan,
  // shiftPelunasanId and kasirPelunasan on one row in a single statement. Only updatePelunasan
  // acquires it.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePelunasan;

  // Reusable DELETE with no WHERE clause. Only deleteAll acquires it, and each execution removes
  // every row in orders.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Stores the database and builds the six helper objects but runs no SQL. Each helper compiles
  // its createQuery text only when a method first acquires it, so a wrong SQL string shows up at
  // the first call, not here.
  public OrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The 27 columns listed here are filled by index in bind below, from 1 for id through 27
        // for shiftId. nullif(?, 0) stores NULL when the bound id is 0, so SQLite assigns a new
        // row id itself; any other id is stored as given. Example: an entity with id 0 becomes a
        // new row with an id SQLite picks, such as 10 after a last id of 9. An entity with id 9
        // would clash with the existing key, and OR ABORT makes the insert throw.
        return "INSERT OR ABORT INTO `orders` (`id`,`namaPelanggan`,`pelangganId`,`layananId`,`kategoriId`,`qty`,`harga`,`total`,`diskon`,`pajak`,`service`,`redeemPoin`,`redeemNominal`,`poinDidapat`,`nomorAntrian`,`jenisLayanan`,`metodePembayaran`,`parentOrderId`,`sisaPembayaran`,`statusPembayaran`,`status`,`tanggal`,`shiftPelunasanId`,`kasirPelunasan`,`tanggalPelunasan`,`keterangan`,`shiftId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 27 placeholders for one entity. Nullable fields bind SQL NULL when they are
      // null. Primitive fields always bind a number, so a primitive 0 is stored as 0 and never as
      // NULL. Example: an order with pelangganId null and qty 2.5 binds NULL at index 3 and 2.5 at
      // index 6.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // This value passes through nullif in the SQL, so binding 0 here asks the database for a
        // new id instead of storing id 0.
        statement.bindLong(1, entity.getId());
        if (entity.getNamaPelanggan() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNamaPelanggan());
        }
        // pelangganId is boxed, so a null value binds SQL NULL. getOrderByPelanggan never returns
        // such a row, because NULL never equals a bound number in a WHERE comparison.
        if (entity.getPelangganId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getPelangganId());
        }
        if (entity.getLayananId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getLayananId());
        }
        if (entity.getKategoriId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getKategoriId());
        }
        // qty is the only floating-point column. It is read back with getDouble, so a qty value
        // such as 1.5 survives the round trip, while every int column below holds whole numbers
        // only.
        statement.bindDouble(6, entity.getQty());
        // harga through poinDidapat are int fields bound with bindLong and read back with getInt.
        // Their values round-trip exactly only within the int range.
        statement.bindLong(7, entity.getHarga());
        statement.bindLong(8, entity.getTotal());
        statement.bindLong(9, entity.getDiskon());
        statement.bindLong(10, entity.getPajak());
        statement.bindLong(11, entity.getService());
        statement.bindLong(12, entity.getRedeemPoin());
        statement.bindLong(13, entity.getRedeemNominal());
        statement.bindLong(14, entity.getPoinDidapat());
        // nomorAntrian, jenisLayanan and metodePembayaran are Strings. Each binds NULL when absent
        // and comes back as null on every read path below, because the readers check isNull before
        // they call getString.
        if (entity.getNomorAntrian() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNomorAntrian());
        }
        if (entity.getJenisLayanan() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getJenisLayanan());
        }
        if (entity.getMetodePembayaran() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getMetodePembayaran());
        }
        // parentOrderId is boxed like the other id columns. When it is null it stays NULL in the
        // row and is read back as null, not as 0.
        if (entity.getParentOrderId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getParentOrderId());
        }
        // sisaPembayaran is a primitive, so a new row always starts with a number here.
        // updatePelunasan is the shown method that changes it afterwards.
        statement.bindLong(19, entity.getSisaPembayaran());
        // statusPembayaran is the column that getTotalLunas, getTotalLunasBulanan,
        // getPendapatanBulanan, getTotalPendapatanHariIni and getPendapatanByShift compare with
        // 'Lunas'. The string written here decides whether the row enters those counts and sums.
        if (entity.getStatusPembayaran() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getStatusPembayaran());
        }
        // status is matched against 'Baru' by getTotalOrderBaru and against 'Selesai' by
        // getTotalProses. A null status binds NULL, and such a row is counted by neither query,
        // because SQL comparisons with NULL are never true.
        if (entity.getStatus() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getStatus());
        }
        // tanggal is stored exactly as given. The monthly and daily queries divide it by 1000 and
        // read the result as epoch seconds, so a value in any other unit falls into the wrong
        // month or day there.
        statement.bindLong(22, entity.getTanggal());
        if (entity.getShiftPelunasanId() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, entity.getShiftPelunasanId());
        }
        if (entity.getKasirPelunasan() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getKasirPelunasan());
        }
        // tanggalPelunasan is a boxed Long, like shiftPelunasanId and kasirPelunasan around it, so
        // a new row may store NULL in all three. The readers restore NULL as null by checking
        // isNull first. updatePelunasan later writes non-null values to shiftPelunasanId and
        // tanggalPelunasan.
        if (entity.getTanggalPelunasan() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, entity.getTanggalPelunasan());
        }
        // keterangan is bound as a parameter, not pasted into the SQL text, so quotes or other
        // special characters inside it need no escaping.
        if (entity.getKeterangan() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getKeterangan());
        }
        // shiftId is a primitive long, so every row carries a number here. getTransaksiByShift,
        // getOrderShiftAsli and getPendapatanByShift all filter on this column.
        statement.bindLong(27, entity.getShiftId());
      }
    };
    this.__deletionAdapterOfOrderEntity = new EntityDeletionOrUpdateAdapter<OrderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by id only. If no row has that id, the statement changes nothing and raises no
        // error.
        return "DELETE FROM `orders` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OrderEntity entity) {
        // This is the only value the delete reads from the entity. Index 1 fills the single
        // placeholder in the DELETE above.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new status and placeholder 2 is the order id, the order in which
        // updateStatus binds them. SQLite ignores the surrounding newlines and spaces.
        final String _query = "\n"
                + "        UPDATE orders\n"
                + "        SET status = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePelunasan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The five SET placeholders come first and the id comes last. updatePelunasan must
        // therefore bind indexes 1 to 5 to the column values in this listed order and index 6 to
        // the order id.
        final String _query = "\n"
                + "        UPDATE orders\n"
                + "        SET\n"
                + "            statusPembayaran = ?,\n"
                + "            sisaPembayaran = ?,\n"
                + "            tanggalPelunasan = ?,\n"
                + "            shiftPelunasanId = ?,\n"
                + "            kasirPelunasan = ?\n"
                + "        WHERE id = ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so executing it clears the whole table. No other statement in this
        // class removes more than one row by id.
        final String _query = "\n"
                + "    DELETE FROM orders\n"
                + "";
        return _query;
      }
    };
  }

  // Suspends until the row is written and returns its row id as a Long. Passing true runs the
  // callable on Room's transaction dispatcher. The callable also brackets the insert in begin and
  // end calls, so a failed insert never leaves a partial write. Example: inserting an order with
  // id 0 right after a row with id 9 returns a new id such as 10.
  @Override
  public Object insert(final OrderEntity order, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId acquires the adapter's statement, runs bind, executes the INSERT and
          // returns the row id. A key clash throws here and skips the commit line below.
          final Long _result = __insertionAdapterOfOrderEntity.insertAndReturnId(order);
          // Reaching this line is the only way the insert commits. endTransaction in the finally
          // commits when this was called and rolls back when it was skipped.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id equals order.getId(). handle returns how many rows were removed, but
  // that count is dropped, so deleting an order that is already gone still completes with Unit.
  @Override
  public Object delete(final OrderEntity order, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE for this one entity inside the open transaction. A failure here skips
          // setTransactionSuccessful, and the finally rolls the delete back.
          __deletionAdapterOfOrderEntity.handle(order);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets status on the order with the given id. The shared statement is acquired and bound before
  // the transaction starts. The inner finally ends the transaction and the outer finally returns
  // the statement, so the statement is released after execution whether it succeeds or throws. An
  // id that matches no row changes 0 rows, and the call still returns Unit.
  @Override
  public Object updateStatus(final int id, final String status,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // A null status is stored as SQL NULL. After that, the row is counted by neither
        // getTotalOrderBaru nor getTotalProses, because a comparison with NULL is never true.
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        // The id goes to index 2, the WHERE placeholder. bindLong widens the int to a long.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Returns the number of changed rows, which is ignored here. A count of 0 and a count
            // of 1 both lead to a commit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Handing the statement back lets the next updateStatus call reuse the same compiled SQL
          // instead of compiling it again.
          __preparedStmtOfUpdateStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Writes statusPembayaran, sisaPembayaran, tanggalPelunasan, shiftPelunasanId and kasirPelunasan
  // in one UPDATE inside a transaction, so the five change together or not at all. Example:
  // orderId 12 with 'Lunas' and sisaPembayaran 0 rewrites row 12. The row then counts in
  // getTotalLunas, in getTotalPendapatanHariIni, and in getTotalLunasBulanan and
  // getPendapatanBulanan when its tanggal is in the current month. tanggal and shiftId are not
  // touched, so the row keeps its original shift and month.
  @Override
  public Object updatePelunasan(final int orderId, final String statusPembayaran,
      final int sisaPembayaran, final long tanggalPelunasan, final long shiftPelunasanId,
      final String kasirPelunasan, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the cached compiled statement when it is free. When another call still
        // holds it, acquire compiles a fresh one, so two overlapping calls never share bound
        // values.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePelunasan.acquire();
        int _argIndex = 1;
        // Index 1 is statusPembayaran. A null value stores SQL NULL, and the row then matches none
        // of the 'Lunas' filters in this class.
        if (statusPembayaran == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, statusPembayaran);
        }
        _argIndex = 2;
        // sisaPembayaran, tanggalPelunasan and shiftPelunasanId arrive as primitives, so this
        // method always writes numbers to those three columns. Only statusPembayaran and
        // kasirPelunasan can become NULL through this call.
        _stmt.bindLong(_argIndex, sisaPembayaran);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, tanggalPelunasan);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, shiftPelunasanId);
        _argIndex = 5;
        if (kasirPelunasan == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, kasirPelunasan);
        }
        _argIndex = 6;
        // orderId binds to index 6, the WHERE placeholder. An id with no matching row updates
        // nothing, and the call still returns Unit.
        _stmt.bindLong(_argIndex, orderId);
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
          // Runs after the transaction block on every path, so the statement goes back to the
          // shared slot even when the update throws.
          __preparedStmtOfUpdatePelunasan.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties orders in one transaction. Every Flow in this class watches orders, so afterwards each
  // list Flow emits an empty list and each COUNT Flow emits 0. getTotalPendapatan emits null,
  // while the sums wrapped in IFNULL or COALESCE emit 0.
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
            // With no WHERE clause this removes all rows in one statement. The changed-row count
            // is discarded, so callers learn nothing about how many rows were removed.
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

  // Emits every order, highest id first. createFlow runs the callable when the Flow is collected
  // and again after each change to orders, so collectors receive a whole fresh list after any
  // write. Example: rows with ids 3, 7 and 5 are emitted as 7, 5, 3.
  @Override
  public Flow<List<OrderEntity>> getAll() {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        ORDER BY id DESC\n"
            + "    ";
    // This RoomSQLiteQuery lasts beyond a single run. Each later run of the Flow reuses it, and it
    // is handed back to Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction. The string array names orders as the only table
    // whose changes trigger another run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // maybeCopy false reads straight from the live cursor, and null means this read takes no
        // cancellation signal. The finally closes the cursor even when mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop, and then
          // read by index for each row. If a named column is missing, the lookup throws and the
          // Flow fails instead of emitting.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          // The list is sized from getCount and is never null, so an empty table emits an empty
          // list, which matches the @NonNull on call.
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            // isNull is checked before getInt because reading NULL as an int could give 0. Without
            // the check, a missing pelangganId would come back as a pelangganId of 0.
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            // qty is read with getDouble, the same type bindDouble used when the row was inserted.
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            // tanggal is read with getLong, which keeps the full millisecond value that the
            // date-based queries below divide by 1000.
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            // The arguments follow the same 27-column order as the INSERT. Adding, removing or
            // reordering a column means changing createQuery, bind, every column-lookup block and
            // every constructor call in this class together.
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the query statement stays alive for the
          // next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool only when the callable is garbage-collected. Releasing
        // it earlier would break the Flow's later runs, which reuse this statement.
        _statement.release();
      }
    });
  }

  // Emits the same rows in the same highest-id-first order as getAll, through its own statement
  // and its own Flow. Both emit again after any change to orders.
  @Override
  public Flow<List<OrderEntity>> getAllOrder() {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        ORDER BY id DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // Each run builds a new ArrayList and new OrderEntity objects, so a list already handed to
        // a collector is never changed by a later emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sums total over all orders, whatever their statusPembayaran. SUM over no rows is NULL in
  // SQLite, so an empty table emits null, not 0. Example: totals of 15000 and 20000 emit 35000.
  @Override
  public Flow<Integer> getTotalPendapatan() {
    final String _sql = "\n"
            + "        SELECT SUM(total)\n"
            + "        FROM orders\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds.
          // The case left to handle is the NULL that SUM returns when no rows match.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // getInt reads the sum as a 32-bit value, so the emitted Integer equals the SQL sum
              // only while that sum stays within the int range.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts every row in orders. COUNT(*) yields a number even for an empty table, so the Flow
  // emits 0 rather than null when there are no orders.
  @Override
  public Flow<Integer> getTotalOrder() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts orders whose statusPembayaran equals 'Lunas'. Rows holding NULL or any other value are
  // left out. Example: rows with 'Lunas', 'Lunas' and NULL emit 2. The Flow emits again after
  // updatePelunasan changes a row.
  @Override
  public Flow<Integer> getTotalLunas() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "        WHERE statusPembayaran = 'Lunas'\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts orders whose status is not 'Selesai'. Rows with NULL status are left out as well,
  // because NULL != 'Selesai' is not true in SQL. Example: statuses 'Baru', 'Selesai' and NULL
  // emit 1.
  @Override
  public Flow<Integer> getTotalProses() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "        WHERE status != 'Selesai'\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits all orders with the newest tanggal first, whereas getAll sorts by id. The two orders
  // differ whenever ids and timestamps do not rise together. Example: tanggal values 3000, 1000
  // and 2000 come out as 3000, 2000, 1000. Rows with equal tanggal come out in no guaranteed
  // order.
  @Override
  public Flow<List<OrderEntity>> getOrderTerbaru() {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        ORDER BY tanggal DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // Runs again on every change to orders, so each emission is the whole table re-sorted, not
        // only the rows that changed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of getOrderTerbaru. It suspends, reads the table once in tanggal-descending
  // order and returns the list, and it does not react when orders later change.
  @Override
  public Object getOrderTerbaruOnce(final Continuation<? super List<OrderEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        ORDER BY tanggal DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled before the read finishes.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false selects Room's query dispatcher rather than the transaction dispatcher, since this
    // method only reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after this single run, because a one-shot query is never executed
          // again. The Flow methods release theirs in finalize instead.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts orders whose status equals 'Baru'. Example: when updateStatus moves one of three 'Baru'
  // orders to another status, the Flow emits 2.
  @Override
  public Flow<Integer> getTotalOrderBaru() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "        WHERE status = 'Baru'\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and returns the order with the given id, or null when no row has it. LIMIT 1 stops
  // after the first match. The id is bound once before execute because this query runs only once.
  @Override
  public Object getOrderById(final int id, final Continuation<? super OrderEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        WHERE id = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    // The 1 reserves one bind slot, which bindLong fills at index 1 with the id widened to a long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrderEntity>() {
      @Override
      @Nullable
      public OrderEntity call() throws Exception {
        // The id was bound before execute was called, so when this callable runs on the query
        // dispatcher the statement only needs to be executed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final OrderEntity _result;
          // moveToFirst is false when no row has the id, and the method then returns null, which
          // matches the @Nullable on call. Example: getOrderById(5) on a table holding ids 1 to 4
          // returns null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _result = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Performs the same lookup as getOrderById: it returns the row with the given id, or null when
  // there is none. For the same id and table state, both methods build equal entities from the
  // same 27 columns.
  @Override
  public Object getById(final int id, final Continuation<? super OrderEntity> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        WHERE id = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrderEntity>() {
      @Override
      @Nullable
      public OrderEntity call() throws Exception {
        // Any exception while reading still closes the cursor and releases the statement through
        // the finally below, and the exception then reaches the suspended caller.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final OrderEntity _result;
          // Only the first row is mapped. With LIMIT 1 and a filter on id, the cursor holds at
          // most one row.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _result = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits every order with the newest tanggal first. It applies no filter on statusPembayaran,
  // date or shift, so rows of every status appear together and any narrowing is left to the
  // collector.
  @Override
  public Flow<List<OrderEntity>> getLaporanPendapatan() {
    final String _sql = "\n"
            + "        SELECT * FROM orders\n"
            + "        ORDER BY tanggal DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // Runs on Room's query dispatcher each time orders changes, not on the thread that
        // collects the Flow.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          // Built fresh on each run, so collectors receive the whole table again after every
          // change, not only the rows that changed.
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and returns the current row count once. COUNT(*) always yields one non-null row, so
  // the result is a number, and 0 for an empty table.
  @Override
  public Object debugCountOrders(final Continuation<? super Integer> $completion) {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in the same finally as the cursor, because this query serves only this one
          // read.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the orders for one pelangganId, highest id first. The WHERE compares pelangganId with
  // the bound value, so orders with NULL pelangganId never appear. Example: for pelangganId 4,
  // rows (id 2, pelangganId 4), (id 5, pelangganId 4) and (id 6, pelangganId 1) emit ids 5 and 2.
  @Override
  public Flow<List<OrderEntity>> getOrderByPelanggan(final int pelangganId) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM orders\n"
            + "        WHERE pelangganId = ?\n"
            + "        ORDER BY id DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when the Flow is built, so every later run uses this same pelangganId. Following
    // a different one needs a new call.
    _statement.bindLong(_argIndex, pelangganId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // A write to rows with another pelangganId still triggers a run, because change tracking
        // is per table, not per row. The Flow can therefore emit a list equal to the previous one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the orders whose shiftId matches, newest tanggal first. It filters on shiftId, not
  // shiftPelunasanId, so an order finished through updatePelunasan during a later shift still
  // appears here under the shift stored at insert.
  @Override
  public Flow<List<OrderEntity>> getTransaksiByShift(final long shiftId) {
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM orders\n"
            + "        WHERE shiftId = ?\n"
            + "        ORDER BY tanggal DESC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // shiftId is bound once as a long and reused on each run, so the Flow stays tied to the shift
    // given at call time.
    _statement.bindLong(_argIndex, shiftId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the same rows as getTransaksiByShift: orders whose stored shiftId matches, newest
  // tanggal first, whatever shiftPelunasanId they later received.
  @Override
  public Flow<List<OrderEntity>> getOrderShiftAsli(final long shiftId) {
    final String _sql = "\n"
            + "    SELECT *\n"
            + "    FROM orders\n"
            + "    WHERE shiftId = ?\n"
            + "    ORDER BY tanggal DESC\n"
            + "";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shiftId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts orders whose tanggal falls in the current month. tanggal / 1000 is integer division, so
  // 1500 ms becomes 1 second, and 'unixepoch' reads that result as seconds. Neither side uses
  // 'localtime', so month and year are both taken in UTC and the month changes at UTC midnight.
  // Comparing the year as well keeps the same month of other years out of the count.
  @Override
  public Flow<Integer> getTotalOrderBulanan() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "        WHERE strftime('%m', tanggal / 1000, 'unixepoch') =\n"
            + "              strftime('%m', 'now')\n"
            + "        AND strftime('%Y', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%Y', 'now')\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts orders that have statusPembayaran 'Lunas' and a tanggal in the current UTC month and
  // year. The date test uses tanggal, not tanggalPelunasan, so a row inserted in an earlier month
  // and updated by updatePelunasan this month is not counted here.
  @Override
  public Flow<Integer> getTotalLunasBulanan() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "        WHERE statusPembayaran = 'Lunas'\n"
            + "        AND strftime('%m', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%m', 'now')\n"
            + "        AND strftime('%Y', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%Y', 'now')\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts orders whose status is not 'Selesai' and whose tanggal falls in the current UTC month
  // and year. As in getTotalProses, rows with NULL status are left out.
  @Override
  public Flow<Integer> getTotalProsesBulanan() {
    final String _sql = "\n"
            + "        SELECT COUNT(*)\n"
            + "        FROM orders\n"
            + "        WHERE status != 'Selesai'\n"
            + "        AND strftime('%m', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%m', 'now')\n"
            + "        AND strftime('%Y', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%Y', 'now')\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sums total for 'Lunas' orders whose tanggal falls in the current UTC month. IFNULL turns the
  // NULL of an empty sum into 0, so the Flow emits 0 rather than null when no row qualifies.
  // Example: rows this month of 10000 'Lunas', 5000 'Lunas' and 7000 with another status emit
  // 15000.
  @Override
  public Flow<Integer> getPendapatanBulanan() {
    final String _sql = "\n"
            + "        SELECT IFNULL(SUM(total),0)\n"
            + "        FROM orders\n"
            + "        WHERE statusPembayaran = 'Lunas'\n"
            + "        AND strftime('%m', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%m', 'now')\n"
            + "        AND strftime('%Y', tanggal / 1000, 'unixepoch') =\n"
            + "            strftime('%Y', 'now')\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sums total for every order whose tanggal falls on today's date, whatever its statusPembayaran.
  // Both date() calls use 'localtime', so the day boundary is local midnight, unlike the UTC
  // monthly queries. IFNULL makes a day with no orders emit 0.0. Example: today's totals of 12000
  // and 8000 emit 20000.0.
  @Override
  public Flow<Double> getPendapatanHariIni() {
    final String _sql = "\n"
            + "        SELECT IFNULL(SUM(total),0)\n"
            + "        FROM orders\n"
            + "        WHERE date(\n"
            + "            tanggal / 1000,\n"
            + "            'unixepoch',\n"
            + "            'localtime'\n"
            + "        ) = date(\n"
            + "            'now',\n"
            + "            'localtime'\n"
            + "        )\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // getDouble reads the integer sum as a double, so a sum of 20000 arrives as 20000.0.
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sums total for every 'Lunas' order. The SQL has no date condition, so the figure covers every
  // tanggal value in the table. IFNULL makes the Flow emit 0.0 when no order is 'Lunas'.
  @Override
  public Flow<Double> getTotalPendapatanHariIni() {
    final String _sql = "\n"
            + "        SELECT IFNULL(SUM(total),0)\n"
            + "        FROM orders\n"
            + "        WHERE statusPembayaran = 'Lunas'\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sums total for 'Lunas' orders whose stored shiftId equals the argument. COALESCE acts like
  // IFNULL here, so a shift with no 'Lunas' orders emits 0.0. A row inserted with shiftId 3 and
  // later given shiftPelunasanId 4 counts toward shift 3. Example: shift 3 with 'Lunas' totals of
  // 10000 and 2500 emits 12500.0.
  @Override
  public Flow<Double> getPendapatanByShift(final long shiftId) {
    final String _sql = "\n"
            + "        SELECT COALESCE(SUM(total),0)\n"
            + "        FROM orders\n"
            + "        WHERE shiftId = ?\n"
            + "        AND statusPembayaran = 'Lunas'\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shiftId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"orders"}, new Callable<Double>() {
      @Override
      @Nullable
      public Double call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getDouble(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspends and returns every order once. The SQL has no ORDER BY, so rows come back in whatever
  // order SQLite scans the table, and callers that need a fixed order must sort the list
  // themselves.
  @Override
  public Object getAllOnce(final Continuation<? super List<OrderEntity>> $completion) {
    final String _sql = "SELECT * FROM orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OrderEntity>>() {
      @Override
      @NonNull
      public List<OrderEntity> call() throws Exception {
        // Reads the whole table in one pass, and the full list is held in memory before it is
        // returned.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNamaPelanggan = CursorUtil.getColumnIndexOrThrow(_cursor, "namaPelanggan");
          final int _cursorIndexOfPelangganId = CursorUtil.getColumnIndexOrThrow(_cursor, "pelangganId");
          final int _cursorIndexOfLayananId = CursorUtil.getColumnIndexOrThrow(_cursor, "layananId");
          final int _cursorIndexOfKategoriId = CursorUtil.getColumnIndexOrThrow(_cursor, "kategoriId");
          final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
          final int _cursorIndexOfHarga = CursorUtil.getColumnIndexOrThrow(_cursor, "harga");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfDiskon = CursorUtil.getColumnIndexOrThrow(_cursor, "diskon");
          final int _cursorIndexOfPajak = CursorUtil.getColumnIndexOrThrow(_cursor, "pajak");
          final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
          final int _cursorIndexOfRedeemPoin = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemPoin");
          final int _cursorIndexOfRedeemNominal = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemNominal");
          final int _cursorIndexOfPoinDidapat = CursorUtil.getColumnIndexOrThrow(_cursor, "poinDidapat");
          final int _cursorIndexOfNomorAntrian = CursorUtil.getColumnIndexOrThrow(_cursor, "nomorAntrian");
          final int _cursorIndexOfJenisLayanan = CursorUtil.getColumnIndexOrThrow(_cursor, "jenisLayanan");
          final int _cursorIndexOfMetodePembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "metodePembayaran");
          final int _cursorIndexOfParentOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrderId");
          final int _cursorIndexOfSisaPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "sisaPembayaran");
          final int _cursorIndexOfStatusPembayaran = CursorUtil.getColumnIndexOrThrow(_cursor, "statusPembayaran");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTanggal = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggal");
          final int _cursorIndexOfShiftPelunasanId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftPelunasanId");
          final int _cursorIndexOfKasirPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "kasirPelunasan");
          final int _cursorIndexOfTanggalPelunasan = CursorUtil.getColumnIndexOrThrow(_cursor, "tanggalPelunasan");
          final int _cursorIndexOfKeterangan = CursorUtil.getColumnIndexOrThrow(_cursor, "keterangan");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          // An empty table returns an empty list, never null.
          final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrderEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpNamaPelanggan;
            if (_cursor.isNull(_cursorIndexOfNamaPelanggan)) {
              _tmpNamaPelanggan = null;
            } else {
              _tmpNamaPelanggan = _cursor.getString(_cursorIndexOfNamaPelanggan);
            }
            final Integer _tmpPelangganId;
            if (_cursor.isNull(_cursorIndexOfPelangganId)) {
              _tmpPelangganId = null;
            } else {
              _tmpPelangganId = _cursor.getInt(_cursorIndexOfPelangganId);
            }
            final Integer _tmpLayananId;
            if (_cursor.isNull(_cursorIndexOfLayananId)) {
              _tmpLayananId = null;
            } else {
              _tmpLayananId = _cursor.getInt(_cursorIndexOfLayananId);
            }
            final Integer _tmpKategoriId;
            if (_cursor.isNull(_cursorIndexOfKategoriId)) {
              _tmpKategoriId = null;
            } else {
              _tmpKategoriId = _cursor.getInt(_cursorIndexOfKategoriId);
            }
            final double _tmpQty;
            _tmpQty = _cursor.getDouble(_cursorIndexOfQty);
            final int _tmpHarga;
            _tmpHarga = _cursor.getInt(_cursorIndexOfHarga);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            final int _tmpDiskon;
            _tmpDiskon = _cursor.getInt(_cursorIndexOfDiskon);
            final int _tmpPajak;
            _tmpPajak = _cursor.getInt(_cursorIndexOfPajak);
            final int _tmpService;
            _tmpService = _cursor.getInt(_cursorIndexOfService);
            final int _tmpRedeemPoin;
            _tmpRedeemPoin = _cursor.getInt(_cursorIndexOfRedeemPoin);
            final int _tmpRedeemNominal;
            _tmpRedeemNominal = _cursor.getInt(_cursorIndexOfRedeemNominal);
            final int _tmpPoinDidapat;
            _tmpPoinDidapat = _cursor.getInt(_cursorIndexOfPoinDidapat);
            final String _tmpNomorAntrian;
            if (_cursor.isNull(_cursorIndexOfNomorAntrian)) {
              _tmpNomorAntrian = null;
            } else {
              _tmpNomorAntrian = _cursor.getString(_cursorIndexOfNomorAntrian);
            }
            final String _tmpJenisLayanan;
            if (_cursor.isNull(_cursorIndexOfJenisLayanan)) {
              _tmpJenisLayanan = null;
            } else {
              _tmpJenisLayanan = _cursor.getString(_cursorIndexOfJenisLayanan);
            }
            final String _tmpMetodePembayaran;
            if (_cursor.isNull(_cursorIndexOfMetodePembayaran)) {
              _tmpMetodePembayaran = null;
            } else {
              _tmpMetodePembayaran = _cursor.getString(_cursorIndexOfMetodePembayaran);
            }
            final Integer _tmpParentOrderId;
            if (_cursor.isNull(_cursorIndexOfParentOrderId)) {
              _tmpParentOrderId = null;
            } else {
              _tmpParentOrderId = _cursor.getInt(_cursorIndexOfParentOrderId);
            }
            final int _tmpSisaPembayaran;
            _tmpSisaPembayaran = _cursor.getInt(_cursorIndexOfSisaPembayaran);
            final String _tmpStatusPembayaran;
            if (_cursor.isNull(_cursorIndexOfStatusPembayaran)) {
              _tmpStatusPembayaran = null;
            } else {
              _tmpStatusPembayaran = _cursor.getString(_cursorIndexOfStatusPembayaran);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final long _tmpTanggal;
            _tmpTanggal = _cursor.getLong(_cursorIndexOfTanggal);
            final Long _tmpShiftPelunasanId;
            if (_cursor.isNull(_cursorIndexOfShiftPelunasanId)) {
              _tmpShiftPelunasanId = null;
            } else {
              _tmpShiftPelunasanId = _cursor.getLong(_cursorIndexOfShiftPelunasanId);
            }
            final String _tmpKasirPelunasan;
            if (_cursor.isNull(_cursorIndexOfKasirPelunasan)) {
              _tmpKasirPelunasan = null;
            } else {
              _tmpKasirPelunasan = _cursor.getString(_cursorIndexOfKasirPelunasan);
            }
            final Long _tmpTanggalPelunasan;
            if (_cursor.isNull(_cursorIndexOfTanggalPelunasan)) {
              _tmpTanggalPelunasan = null;
            } else {
              _tmpTanggalPelunasan = _cursor.getLong(_cursorIndexOfTanggalPelunasan);
            }
            final String _tmpKeterangan;
            if (_cursor.isNull(_cursorIndexOfKeterangan)) {
              _tmpKeterangan = null;
            } else {
              _tmpKeterangan = _cursor.getString(_cursorIndexOfKeterangan);
            }
            final long _tmpShiftId;
            _tmpShiftId = _cursor.getLong(_cursorIndexOfShiftId);
            _item = new OrderEntity(_tmpId,_tmpNamaPelanggan,_tmpPelangganId,_tmpLayananId,_tmpKategoriId,_tmpQty,_tmpHarga,_tmpTotal,_tmpDiskon,_tmpPajak,_tmpService,_tmpRedeemPoin,_tmpRedeemNominal,_tmpPoinDidapat,_tmpNomorAntrian,_tmpJenisLayanan,_tmpMetodePembayaran,_tmpParentOrderId,_tmpSisaPembayaran,_tmpStatusPembayaran,_tmpStatus,_tmpTanggal,_tmpShiftPelunasanId,_tmpKasirPelunasan,_tmpTanggalPelunasan,_tmpKeterangan,_tmpShiftId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released together with the cursor once the single read finishes, because this query is
          // never executed again.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that this DAO needs no Room type converters. Every column maps to a primitive, a boxed
  // number or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
