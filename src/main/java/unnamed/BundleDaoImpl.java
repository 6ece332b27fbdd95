/*
 * Room data-access implementation for the Bundle and Order tables. The constructor builds two
 * INSERT OR REPLACE adapters and two table-wide DELETE statements once, and the write methods
 * reuse them, each running a begin, set-successful, end transaction through
 * CoroutinesRoom.execute. Reads query Bundle, collect the bundle ids, and then call loadOrders to
 * attach each bundle's orders by bundleId, all inside one transaction. getBundle and getBundleIds
 * return flows that re-run when their tables change. Enum columns are stored as text through the
 * converters at the bottom, and saveBundles and insertBundles hand list work to BundleDao's
 * default implementations inside withTransaction.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.collection.LongSparseArray;
import kotlinx.coroutines.flow.Flow;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class BundleDaoImpl implements BundleDao {
    public final EntityInsertionAdapter<BundleEntity> __insertionAdapterOfBundleEntity;
    public final EntityInsertionAdapter<OrderEntity> __insertionAdapterOfOrderEntity;
    public final RoomDatabase __db;
    public final SharedSQLiteStatement __preparedStmtOfClearBundlesQuery;
    public final SharedSQLiteStatement __preparedStmtOfClearOrdersQuery;

    public BundleDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a bundle whose id already exists replaces the stored row instead
        // of failing on the key.
        this.__insertionAdapterOfBundleEntity = new EntityInsertionAdapter<BundleEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Bundle` (`id`,`domainName`,`status`,`createdAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BundleEntity entity) {
                // Parameters are 1-based and follow the column list in createQuery: id,
                // domainName, status, createdAt. A null domain name or status is bound as SQL
                // NULL, and status is stored as text, so Active is written as 'Active'.
                statement.bindLong(1, entity.getId());
                if (entity.getDomainName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDomainName());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, BundleDaoImpl.this.statusToString(entity.getStatus()));
                }
                statement.bindLong(4, entity.getCreatedAt());
            }
        };
        // Order rows are also written with INSERT OR REPLACE, so saving an orderId that is already
        // stored overwrites that row.
        this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Order` (`orderId`,`bundleId`,`type`,`planId`,`planType`,`status`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderEntity entity) {
                // Binding order follows the seven columns in createQuery. type goes through
                // orderTypeToString and status through the OrderStatus overload of statusToString;
                // null type, planType or status are bound as SQL NULL.
                statement.bindLong(1, entity.getOrderId());
                statement.bindLong(2, entity.getBundleId());
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, BundleDaoImpl.this.orderTypeToString(entity.getType()));
                }
                statement.bindLong(4, entity.getPlanId());
                if (entity.getPlanType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPlanType());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, BundleDaoImpl.this.statusToString(entity.getStatus()));
                }
                statement.bindLong(7, entity.getCreatedAt());
            }
        };
        // These statements each clear a whole table. deleteBundles and deleteOrders acquire one
        // for a single execution and release it afterwards.
        this.__preparedStmtOfClearBundlesQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from Bundle";
            }
        };
        this.__preparedStmtOfClearOrdersQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Order is quoted with backticks because ORDER is an SQL keyword; the Bundle
                // delete needs no quoting.
                return "delete from `Order`";
            }
        };
    }

    @Override
    public Object saveBundles(final List<BundleWithOrders> bundlesWithOrders, Continuation<? super kotlin.Unit> continuation) {
        // withTransaction runs insertBundlesInternal, which calls
        // BundleDao.DefaultImpls.replaceBundles, inside one Room transaction. Its writes therefore
        // commit together or are rolled back together.
        return androidx.room.RoomDatabaseKt.withTransaction(this.__db, p -> BundleDaoImpl.this.insertBundlesInternal(bundlesWithOrders, p), continuation);
    }

    @Override
    public Object insertBundles(final List<BundleWithOrders> bundlesWithOrders, Continuation<? super kotlin.Unit> continuation) {
        // Same pattern as saveBundles, but the transaction body is replaceBundlesInternal, which
        // calls BundleDao.DefaultImpls.storeBundles.
        return androidx.room.RoomDatabaseKt.withTransaction(this.__db, p -> BundleDaoImpl.this.replaceBundlesInternal(bundlesWithOrders, p), continuation);
    }

    @Override
    public Flow<BundleWithOrders> getBundle(long id) {
        // The query is acquired once per getBundle call and reused by every emission of the
        // returned flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Bundle where id = ?", 1);
        _statement.bindLong(1, id);
        // The true flag runs the callable in a transaction context. Listing both tables makes the
        // flow re-query when either Order or Bundle changes, so editing only a bundle's orders
        // still emits a new value.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, true, new String[]{"Order", "Bundle"}, new Callable<BundleWithOrders>() {
            @Override
            public BundleWithOrders call() {
                // The explicit transaction covers both the Bundle query and the Order query in
                // loadOrders, so a bundle and its orders are read together.
                BundleDaoImpl.this.__db.beginTransaction();
                BundleWithOrders _result = null;
                try {
                    Cursor _cursor = DBUtil.query(BundleDaoImpl.this.__db, _statement, true, null);
                    try {
                        int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfBundleDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
                        int _cursorIndexOfBundleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfBundleCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                        // First pass: each bundle id on the cursor gets an empty order list. A
                        // repeated id keeps the list already stored for it.
                        LongSparseArray<ArrayList<OrderEntity>> _collectionOrder = new LongSparseArray<>();
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfBundleId);
                            ArrayList<OrderEntity> _tmpOrdersCollection = _collectionOrder.get(_tmpKey);
                            if (_tmpOrdersCollection == null) {
                                _collectionOrder.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        // The cursor is rewound after the first pass. loadOrders then fills the
                        // lists in the map in place.
                        _cursor.moveToPosition(-1);
                        BundleDaoImpl.this.loadOrders(_collectionOrder);
                        // Only the first row is turned into a result. When no bundle has the id,
                        // the cursor is empty and null is returned for this emission.
                        if (_cursor.moveToFirst()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfBundleId);
                            String _tmpDomainName = null;
                            if (!_cursor.isNull(_cursorIndexOfBundleDomainName)) {
                                _tmpDomainName = _cursor.getString(_cursorIndexOfBundleDomainName);
                            }
                            String _tmp = _cursor.getString(_cursorIndexOfBundleStatus);
                            // stringToBundleStatus throws IllegalArgumentException for any stored
                            // text other than Active, Suspended or Deleted, which fails the whole
                            // query.
                            BundleStatus _tmpStatus = BundleDaoImpl.this.stringToBundleStatus(_tmp);
                            long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfBundleCreatedAt);
                            BundleEntity _tmpBundle = new BundleEntity(_tmpId, _tmpDomainName, _tmpStatus, _tmpCreatedAt);
                            ArrayList<OrderEntity> _tmpOrdersCollection2 = _collectionOrder.get(_cursor.getLong(_cursorIndexOfBundleId));
                            // A bundle without orders still finds the empty list from the first
                            // pass. The fallback list only guards against a missing map entry.
                            if (_tmpOrdersCollection2 == null) {
                                _tmpOrdersCollection2 = new ArrayList<>();
                            }
                            _result = new BundleWithOrders(_tmpBundle, _tmpOrdersCollection2);
                        }
                        // setTransactionSuccessful is reached only when the cursor walk and
                        // loadOrders finish without throwing; endTransaction runs in every case.
                        BundleDaoImpl.this.__db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    BundleDaoImpl.this.__db.endTransaction();
                }
                return _result;
            }

            // The statement is shared by every run of this callable, so it is released only
            // when the callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object insertOrders(final List<OrderEntity> orders, Continuation<? super kotlin.Unit> continuation) {
        // Each element goes through the Order adapter's INSERT OR REPLACE, and the whole list is
        // committed in one transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                BundleDaoImpl.this.__db.beginTransaction();
                try {
                    // All orders go through the INSERT OR REPLACE adapter between beginTransaction
                    // and setTransactionSuccessful. An
                    // order with an existing orderId replaces the stored row.
                    BundleDaoImpl.this.__insertionAdapterOfOrderEntity.insert(orders);
                    BundleDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    BundleDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteOrders(Continuation<? super kotlin.Unit> continuation) {
        // Only Order rows are removed; Bundle rows stay.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The statement is acquired before beginTransaction and released after
                // endTransaction, inside finally, so it is returned even when
                // executeUpdateDelete throws.
                SupportSQLiteStatement _stmt = BundleDaoImpl.this.__preparedStmtOfClearOrdersQuery.acquire();
                BundleDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    BundleDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    BundleDaoImpl.this.__db.endTransaction();
                    BundleDaoImpl.this.__preparedStmtOfClearOrdersQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllBundles(Continuation<? super List<BundleWithOrders>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Bundle", 0);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Returns every bundle with its orders. The cancellation signal is passed to
        // CoroutinesRoom.execute together with the callable.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<List<BundleWithOrders>>() {
            @Override
            public List<BundleWithOrders> call() {
                BundleDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor _cursor = DBUtil.query(BundleDaoImpl.this.__db, _statement, true, null);
                    try {
                        int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfBundleDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
                        int _cursorIndexOfBundleStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfBundleCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                        // The first pass builds the id-to-list map that loadOrders fills with a
                        // single IN query per chunk.
                        LongSparseArray<ArrayList<OrderEntity>> _collectionOrder = new LongSparseArray<>();
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfBundleId);
                            ArrayList<OrderEntity> _tmpOrdersCollection = _collectionOrder.get(_tmpKey);
                            if (_tmpOrdersCollection == null) {
                                _collectionOrder.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        // Without this rewind, the moveToNext loop below would start past the last
                        // row and produce an empty list.
                        _cursor.moveToPosition(-1);
                        BundleDaoImpl.this.loadOrders(_collectionOrder);
                        // The cursor's row count sizes the list, giving one entry per Bundle row.
                        List<BundleWithOrders> result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfBundleId);
                            String _tmpDomainName = null;
                            if (!_cursor.isNull(_cursorIndexOfBundleDomainName)) {
                                _tmpDomainName = _cursor.getString(_cursorIndexOfBundleDomainName);
                            }
                            String _tmp = _cursor.getString(_cursorIndexOfBundleStatus);
                            BundleStatus _tmpStatus = BundleDaoImpl.this.stringToBundleStatus(_tmp);
                            long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfBundleCreatedAt);
                            BundleEntity _tmpBundle = new BundleEntity(_tmpId, _tmpDomainName, _tmpStatus, _tmpCreatedAt);
                            // The list is looked up by id again, so two rows with the same id
                            // would share one order list.
                            ArrayList<OrderEntity> _tmpOrdersCollection2 = _collectionOrder.get(_cursor.getLong(_cursorIndexOfBundleId));
                            if (_tmpOrdersCollection2 == null) {
                                _tmpOrdersCollection2 = new ArrayList<>();
                            }
                            result.add(new BundleWithOrders(_tmpBundle, _tmpOrdersCollection2));
                        }
                        // Success is marked only after every row converts. An exception from a
                        // converter skips this, and endTransaction rolls back.
                        BundleDaoImpl.this.__db.setTransactionSuccessful();
                        return result;
                    } finally {
                        _cursor.close();
                        // This statement serves a single run, so it is released as soon as the
                        // cursor closes.
                        _statement.release();
                    }
                } finally {
                    BundleDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<Long>> getBundleIds() {
        // The literals 'Site' and 'Active' are compared with raw column text, so they must match
        // what orderTypeToString and statusToString write. The query returns orderId values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select orderId from `Order` where type = 'Site' and status = 'Active'", 0);
        // false means no transaction. The flow watches only the Order table, since Bundle is not
        // queried.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"Order"}, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                Cursor _cursor = DBUtil.query(BundleDaoImpl.this.__db, _statement, false, null);
                try {
                    List<Long> result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is orderId, the only selected column.
                        result.add(Long.valueOf(_cursor.getLong(0)));
                    }
                    return result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object insertBundleEntities(final List<BundleEntity> bundles, Continuation<? super kotlin.Unit> continuation) {
        // Only Bundle rows are written here. Existing rows with the same id are replaced, and
        // Order rows are not touched.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                BundleDaoImpl.this.__db.beginTransaction();
                try {
                    BundleDaoImpl.this.__insertionAdapterOfBundleEntity.insert(bundles);
                    BundleDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    BundleDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBundles(Continuation<? super kotlin.Unit> continuation) {
        // Removes every Bundle row. Order rows remain, because no delete on Order is issued here.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                SupportSQLiteStatement _stmt = BundleDaoImpl.this.__preparedStmtOfClearBundlesQuery.acquire();
                BundleDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    BundleDaoImpl.this.__db.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    BundleDaoImpl.this.__db.endTransaction();
                    BundleDaoImpl.this.__preparedStmtOfClearBundlesQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    // Fills each bundle's order list; larger key sets are queried in chunks of 999 bind arguments.
    public final void loadOrders(LongSparseArray<ArrayList<OrderEntity>> _map) {
        // An empty map means no keys to bind, so no query is run.
        if (_map.isEmpty()) {
            return;
        }
        // At most 999 keys go into one IN list. For example, 2500 keys are loaded as 999, 999 and
        // 502, the last via the _tmpCount > 0 check. The sub-maps hold the same ArrayList objects
        // as _map, so orders added to them appear in the caller's lists.
        if (_map.size() > 999) {
            LongSparseArray<ArrayList<OrderEntity>> _tmpInnerMap = new LongSparseArray<>(999);
            int _mapSize = _map.size();
            int _tmpIndex = 0;
            int _tmpCount = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                _tmpIndex++;
                if (++_tmpCount == 999) {
                    loadOrders(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpCount = 0;
                }
            }
            if (_tmpCount > 0) {
                loadOrders(_tmpInnerMap);
            }
            return;
        }
        // One placeholder is appended per key, so 3 keys give IN (?,?,?), closed by the ")"
        // appended below.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `orderId`,`bundleId`,`type`,`planId`,`planType`,`status`,`createdAt` FROM `Order` WHERE `bundleId` IN (");
        int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
        int _argIndex = 1;
        // Keys are bound in the map's index order, starting at parameter 1, to match the
        // placeholders one to one.
        for (int i = 0; i < _map.size(); i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            _argIndex++;
        }
        Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
        try {
            // getColumnIndex gives -1 when the column is absent. The early return leaves the lists
            // unchanged, and the finally block still closes the cursor.
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bundleId");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                // Rows whose bundleId is not a key in this map get null here and are skipped.
                ArrayList<OrderEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    // The positions 0 to 6 follow the SELECT column list above, so changing that
                    // list means changing these indexes.
                    long _tmpOrderId = _cursor.getLong(0);
                    long _tmpBundleId = _cursor.getLong(1);
                    OrderType _tmpType = stringToOrderType(_cursor.getString(2));
                    long _tmpPlanId = _cursor.getLong(3);
                    String _tmpPlanType = _cursor.isNull(4) ? null : _cursor.getString(4);
                    OrderStatus _tmpStatus = stringToOrderStatus(_cursor.getString(5));
                    long _tmpCreatedAt = _cursor.getLong(6);
                    _tmpRelation.add(new OrderEntity(_tmpOrderId, _tmpBundleId, _tmpType, _tmpPlanId, _tmpPlanType, _tmpStatus, _tmpCreatedAt));
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Text to BundleStatus: null maps to null, and any other unlisted text, including Unknown,
     * throws IllegalArgumentException.
     */
    public final BundleStatus stringToBundleStatus(String __str) {
        if (__str == null) {
            return null;
        }
        switch (__str) {
            case "Deleted":
                return BundleStatus.Deleted;
            case "Suspended":
                return BundleStatus.Suspended;
            case "Active":
                return BundleStatus.Active;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __str);
        }
    }

    /**
     * The Bundle adapter calls this to store status as text. These strings must be the ones
     * stringToBundleStatus accepts, or stored rows cannot be read back.
     */
    public final String statusToString(BundleStatus _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case Active:
                return "Active";
            case Suspended:
                return "Suspended";
            case Deleted:
                return "Deleted";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Unlike stringToBundleStatus, this accepts Unknown as well as Active, Suspended and Deleted.
     * Anything else throws.
     */
    public final OrderStatus stringToOrderStatus(String __str) {
        if (__str == null) {
            return null;
        }
        switch (__str) {
            case "Deleted":
                return OrderStatus.Deleted;
            case "Suspended":
                return OrderStatus.Suspended;
            case "Unknown":
                return OrderStatus.Unknown;
            case "Active":
                return OrderStatus.Active;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __str);
        }
    }

    /**
     * This overload serves OrderStatus, chosen by the argument's static type. Its outputs match
     * the cases of stringToOrderStatus.
     */
    public final String statusToString(OrderStatus _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case Active:
                return "Active";
            case Suspended:
                return "Suspended";
            case Deleted:
                return "Deleted";
            case Unknown:
                return "Unknown";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Text to OrderType. The 'Site' value returned here corresponds to the literal filtered on in
     * getBundleIds.
     */
    public final OrderType stringToOrderType(String __str) {
        if (__str == null) {
            return null;
        }
        switch (__str) {
            case "NeoDomain":
                return OrderType.NeoDomain;
            case "Site":
                return OrderType.Site;
            case "Unknown":
                return OrderType.Unknown;
            case "MailSuite":
                return OrderType.MailSuite;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __str);
        }
    }

    /**
     * Passes this DAO and the caller's continuation to the interface default replaceBundles.
     */
    public final Object insertBundlesInternal(final List bundlesWithOrders, Continuation continuation) {
        return BundleDao.DefaultImpls.replaceBundles(this, bundlesWithOrders, continuation);
    }

    /**
     * Passes this DAO and the caller's continuation to the interface default storeBundles.
     */
    public final Object replaceBundlesInternal(final List bundlesWithOrders, Continuation continuation) {
        return BundleDao.DefaultImpls.storeBundles(this, bundlesWithOrders, continuation);
    }

    /**
     * The Order adapter calls this for the type column. Each output string is one that
     * stringToOrderType maps back to the same enum.
     */
    public final String orderTypeToString(OrderType _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case MailSuite:
                return "MailSuite";
            case NeoDomain:
                return "NeoDomain";
            case Site:
                return "Site";
            case Unknown:
                return "Unknown";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * The queries here need no external type converter classes, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
