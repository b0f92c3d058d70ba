/*
 * Maps CustomerMinimal objects to and from rows of the customers table using the Room library. The
 * constructor builds three entity adapters and one shared DELETE statement, and every field set
 * there is final. Each write method runs its adapter or statement inside its own transaction.
 * Reads run SQL on the calling thread, except getCustomersObserve, which returns LiveData that
 * reruns its query whenever Room invalidates the customers table. Every reader builds a
 * CustomerMinimal from nine columns: SQL NULL becomes Java null for text and nullable integers,
 * and the stored IsActive integer becomes a boolean.
 */
package com.gallelor.services;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallelor.datamodel.CustomerMinimal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDao_Impl implements CustomerDao {
  // Database that every adapter and query runs against; all transactions in this class are begun
  // and ended on it.
  private final RoomDatabase db;

  // Insert adapter bound from the nine getters of CustomerMinimal; its OR ABORT clause makes a
  // constraint violation throw, so the enclosing transaction is never marked successful and rolls
  // back.
  private final EntityInsertionAdapter<CustomerMinimal> __insertionAdapterOfCustomerMinimal;

  // Delete adapter that matches rows by Id alone; the object's other fields play no part in which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<CustomerMinimal> __deletionAdapterOfCustomerMinimal;

  // Update adapter that rewrites all nine columns of the row whose Id equals the object's Id.
  private final EntityDeletionOrUpdateAdapter<CustomerMinimal> __updateAdapterOfCustomerMinimal;

  // Shared statement that empties the table; clearTable acquires it and must release it after each
  // use.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public CustomerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCustomerMinimal = new EntityInsertionAdapter<CustomerMinimal>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions used below: Id is 1 and IsActive is 9.
        return "INSERT OR ABORT INTO `customers` (`Id`,`FirstName`,`LastName`,`Phone`,`Email`,`NotesCount`,`BirthDay`,`BirthMonth`,`IsActive`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerMinimal value) {
        // Bind positions start at 1. Id and NotesCount are bound directly because the code never
        // checks them for null.
        stmt.bindLong(1, value.getId());
        // Each nullable text or Integer field is checked first, so a null value is stored as SQL
        // NULL.
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        stmt.bindLong(6, value.getNotesCount());
        if (value.getBirthDay() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBirthDay());
        }
        if (value.getBirthMonth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBirthMonth());
        }
        // The boolean is stored as an integer: true binds 1 and false binds 0. Readers treat any
        // nonzero value as true.
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfCustomerMinimal = new EntityDeletionOrUpdateAdapter<CustomerMinimal>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `customers` WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerMinimal value) {
        // Only the Id is bound, so a stale object still deletes the current row that has the same
        // Id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCustomerMinimal = new EntityDeletionOrUpdateAdapter<CustomerMinimal>(__db) {
      @Override
      protected String createQuery() {
        // Position 10 is the WHERE key. Id also appears in the SET list, but both positions
        // receive the same value, so an update cannot change a row's Id.
        return "UPDATE OR ABORT `customers` SET `Id` = ?,`FirstName` = ?,`LastName` = ?,`Phone` = ?,`Email` = ?,`NotesCount` = ?,`BirthDay` = ?,`BirthMonth` = ?,`IsActive` = ? WHERE `Id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CustomerMinimal value) {
        stmt.bindLong(1, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        stmt.bindLong(6, value.getNotesCount());
        if (value.getBirthDay() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBirthDay());
        }
        if (value.getBirthMonth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBirthMonth());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // The same Id is bound again as the key. If no row has that Id, nothing is updated and no
        // error is raised, because the count returned by handle is ignored.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed.
        final String _query = "DELETE FROM customers";
        return _query;
      }
    };
  }

  @Override
  public void insert(CustomerMinimal customer) {
    // Throws if called from inside a coroutine-based transaction, where this blocking call could
    // not join correctly.
    db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached. An
    // exception from the insert skips that call, so the insert rolls back.
    db.beginTransaction();
    try {
      __insertionAdapterOfCustomerMinimal.insert(customer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<CustomerMinimal> customers) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. If any element fails, none of them are
      // kept. An empty list inserts nothing and the transaction commits.
      __insertionAdapterOfCustomerMinimal.insert(customers);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(CustomerMinimal customer) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle binds the Id and runs the DELETE. A missing Id affects zero rows and does not
      // throw.
      __deletionAdapterOfCustomerMinimal.handle(customer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(CustomerMinimal customer) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Runs the UPDATE inside the transaction. A constraint failure under OR ABORT throws and
      // rolls the update back.
      __updateAdapterOfCustomerMinimal.handle(customer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally
    // block, after endTransaction. It is therefore returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    try {
      db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, which this method discards.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CustomerMinimal>> getCustomersObserve() {
    // The columns are listed explicitly so the reader below can take them by fixed position, 0
    // (Id) through 8 (IsActive), without looking them up by name.
    final String _sql = "SELECT `customers`.`Id` AS `Id`, `customers`.`FirstName` AS `FirstName`, `customers`.`LastName` AS `LastName`, `customers`.`Phone` AS `Phone`, `customers`.`Email` AS `Email`, `customers`.`NotesCount` AS `NotesCount`, `customers`.`BirthDay` AS `BirthDay`, `customers`.`BirthMonth` AS `BirthMonth`, `customers`.`IsActive` AS `IsActive` FROM customers";
    // The query has no parameters, so 0 bind slots are acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the customers table outside a transaction (false). The callable runs when the
    // LiveData becomes active and again after each change to that table.
    return db.getInvalidationTracker().createLiveData(new String[]{"customers"}, false, new Callable<List<CustomerMinimal>>() {
      @Override
      public List<CustomerMinimal> call() throws Exception {
        // DBUtil.query runs the statement on the database. The false flag asks for no in-memory
        // copy of the cursor.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Sizing the list with the row count avoids regrowth. An empty table yields an empty
          // list, never null.
          final List<CustomerMinimal> _result = new ArrayList<CustomerMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerMinimal _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(0);
            final String _tmpFirstName;
            // isNull is checked before getString so that an SQL NULL stays a Java null.
            if (_cursor.isNull(1)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(1);
            }
            final String _tmpLastName;
            if (_cursor.isNull(2)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(2);
            }
            final String _tmpPhone;
            if (_cursor.isNull(3)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(3);
            }
            final String _tmpEmail;
            if (_cursor.isNull(4)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(4);
            }
            final int _tmpNotesCount;
            // NotesCount is read without a null check. getInt on a NULL column returns 0 in
            // Android cursors.
            _tmpNotesCount = _cursor.getInt(5);
            final Integer _tmpBirthDay;
            if (_cursor.isNull(6)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getInt(6);
            }
            final Integer _tmpBirthMonth;
            if (_cursor.isNull(7)) {
              _tmpBirthMonth = null;
            } else {
              _tmpBirthMonth = _cursor.getInt(7);
            }
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(8);
            // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
            _tmpIsActive = _tmp != 0;
            _item = new CustomerMinimal(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpNotesCount,_tmpBirthDay,_tmpBirthMonth,_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every rerun of call, so it cannot be released after each
        // query; it goes back to Room's pool only when this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<CustomerMinimal> getCustomers() {
    final String _sql = "SELECT `customers`.`Id` AS `Id`, `customers`.`FirstName` AS `FirstName`, `customers`.`LastName` AS `LastName`, `customers`.`Phone` AS `Phone`, `customers`.`Email` AS `Email`, `customers`.`NotesCount` AS `NotesCount`, `customers`.`BirthDay` AS `BirthDay`, `customers`.`BirthMonth` AS `BirthMonth`, `customers`.`IsActive` AS `IsActive` FROM customers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after the statement is acquired. If it throws, the statement is never released.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The rows are read by fixed position, exactly as in getCustomersObserve, but once and on
      // the caller's thread.
      final List<CustomerMinimal> _result = new ArrayList<CustomerMinimal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerMinimal _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpFirstName;
        if (_cursor.isNull(1)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(1);
        }
        final String _tmpLastName;
        if (_cursor.isNull(2)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(2);
        }
        final String _tmpPhone;
        if (_cursor.isNull(3)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(3);
        }
        final String _tmpEmail;
        if (_cursor.isNull(4)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(4);
        }
        final int _tmpNotesCount;
        _tmpNotesCount = _cursor.getInt(5);
        final Integer _tmpBirthDay;
        if (_cursor.isNull(6)) {
          _tmpBirthDay = null;
        } else {
          _tmpBirthDay = _cursor.getInt(6);
        }
        final Integer _tmpBirthMonth;
        if (_cursor.isNull(7)) {
          _tmpBirthMonth = null;
        } else {
          _tmpBirthMonth = _cursor.getInt(7);
        }
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(8);
        _tmpIsActive = _tmp != 0;
        _item = new CustomerMinimal(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpNotesCount,_tmpBirthDay,_tmpBirthMonth,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement returns to the pool, both in a finally block, so
      // they run even if reading a row throws.
      _statement.release();
    }
  }

  @Override
  public CustomerMinimal getCustomerForEmail(String emailCustomer) {
    final String _sql = "SELECT * FROM customers where Email = ? COLLATE NOCASE LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL. In SQL, "Email = NULL" is never true, so a null email always
    // gives a null result.
    if (emailCustomer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailCustomer);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the table lacks one of these columns, instead of reading a
      // wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "FirstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastName");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfNotesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "NotesCount");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "BirthDay");
      final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "BirthMonth");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "IsActive");
      final CustomerMinimal _result;
      // moveToFirst is false when nothing matched, so the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final int _tmpNotesCount;
        _tmpNotesCount = _cursor.getInt(_cursorIndexOfNotesCount);
        final Integer _tmpBirthDay;
        if (_cursor.isNull(_cursorIndexOfBirthDay)) {
          _tmpBirthDay = null;
        } else {
          _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
        }
        final Integer _tmpBirthMonth;
        if (_cursor.isNull(_cursorIndexOfBirthMonth)) {
          _tmpBirthMonth = null;
        } else {
          _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
        }
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result = new CustomerMinimal(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpNotesCount,_tmpBirthDay,_tmpBirthMonth,_tmpIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int rowCount() {
    // count(*) without GROUP BY always yields exactly one row. The else branch returning 0 covers
    // a cursor that has no first row.
    final String _sql = "SELECT count(*) FROM customers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomerMinimal> getSortedFilteredCustomers(SupportSQLiteQuery sqlQuery) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, sqlQuery, false, null);
    try {
      // No statement is released here, because the query object belongs to the caller.
      final List<CustomerMinimal> _result = new ArrayList<CustomerMinimal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerMinimal _item;
        // The converter looks up column indices by name again for each row and fills in defaults
        // for any columns the query did not select.
        _item = __entityCursorConverter_comGallelorDatamodelCustomerMinimal(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because no column in these queries uses a custom type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Builds one CustomerMinimal from the cursor's current row, tolerating missing columns. An
  // absent Id or NotesCount becomes 0, absent IsActive becomes false, and absent text or Integer
  // fields become null. For example, "SELECT Id, Email FROM customers" yields objects with only Id
  // and Email set.
  private CustomerMinimal __entityCursorConverter_comGallelorDatamodelCustomerMinimal(
      final Cursor cursor) {
    final CustomerMinimal entity;
    // getColumnIndex returns -1 instead of throwing when the column is absent, and each branch
    // below tests for that value.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "Id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndex(cursor, "FirstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndex(cursor, "LastName");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(cursor, "Phone");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndex(cursor, "Email");
    final int _cursorIndexOfNotesCount = CursorUtil.getColumnIndex(cursor, "NotesCount");
    final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndex(cursor, "BirthDay");
    final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndex(cursor, "BirthMonth");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(cursor, "IsActive");
    final int _tmpId;
    // A missing Id column defaults to 0, which is indistinguishable from a stored Id of 0.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getInt(_cursorIndexOfId);
    }
    final String _tmpFirstName;
    if (_cursorIndexOfFirstName == -1) {
      _tmpFirstName = null;
    } else {
      // For a column that is present, an SQL NULL still maps to Java null, as in the
      // fixed-position readers.
      if (cursor.isNull(_cursorIndexOfFirstName)) {
        _tmpFirstName = null;
      } else {
        _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
      }
    }
    final String _tmpLastName;
    if (_cursorIndexOfLastName == -1) {
      _tmpLastName = null;
    } else {
      if (cursor.isNull(_cursorIndexOfLastName)) {
        _tmpLastName = null;
      } else {
        _tmpLastName = cursor.getString(_cursorIndexOfLastName);
      }
    }
    final String _tmpPhone;
    if (_cursorIndexOfPhone == -1) {
      _tmpPhone = null;
    } else {
      if (cursor.isNull(_cursorIndexOfPhone)) {
        _tmpPhone = null;
      } else {
        _tmpPhone = cursor.getString(_cursorIndexOfPhone);
      }
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      if (cursor.isNull(_cursorIndexOfEmail)) {
        _tmpEmail = null;
      } else {
        _tmpEmail = cursor.getString(_cursorIndexOfEmail);
      }
    }
    final int _tmpNotesCount;
    // A missing NotesCount column defaults to 0.
    if (_cursorIndexOfNotesCount == -1) {
      _tmpNotesCount = 0;
    } else {
      _tmpNotesCount = cursor.getInt(_cursorIndexOfNotesCount);
    }
    final Integer _tmpBirthDay;
    if (_cursorIndexOfBirthDay == -1) {
      _tmpBirthDay = null;
    } else {
      if (cursor.isNull(_cursorIndexOfBirthDay)) {
        _tmpBirthDay = null;
      } else {
        _tmpBirthDay = cursor.getInt(_cursorIndexOfBirthDay);
      }
    }
    final Integer _tmpBirthMonth;
    if (_cursorIndexOfBirthMonth == -1) {
      _tmpBirthMonth = null;
    } else {
      if (cursor.isNull(_cursorIndexOfBirthMonth)) {
        _tmpBirthMonth = null;
      } else {
        _tmpBirthMonth = cursor.getInt(_cursorIndexOfBirthMonth);
      }
    }
    final boolean _tmpIsActive;
    final int _tmp;
    // A missing IsActive column gives 0, which the comparison below turns into false.
    if (_cursorIndexOfIsActive == -1) {
      _tmp = 0;
    } else {
      _tmp = cursor.getInt(_cursorIndexOfIsActive);
    }
    _tmpIsActive = _tmp != 0;
    // The constructor argument order matches the other readers and must stay in step with
    // CustomerMinimal's constructor.
    entity = new CustomerMinimal(_tmpId,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpEmail,_tmpNotesCount,_tmpBirthDay,_tmpBirthMonth,_tmpIsActive);
    return entity;
  }
}
