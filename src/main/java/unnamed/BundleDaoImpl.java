package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * DAO over the Bundle and Order tables. Enum columns hold the constant names as text, and orders
 * link to bundles through Order.bundleId.
 */
public final class BundleDaoImpl implements BundleDao {
    public final fk3<BundleEntity> __insertionAdapterOfBundleEntity;
    public final fk3<OrderEntity> __insertionAdapterOfOrderEntity;
    public final th9 __db;
    public final c7a __preparedStmtOfClearBundlesQuery;
    public final c7a __preparedStmtOfClearOrdersQuery;

    public BundleDaoImpl(th9 __db) {
        this.__db = __db;
        this.__insertionAdapterOfBundleEntity = new fk3<BundleEntity>(__db) {
            @Override
            public String e() {
                // INSERT OR REPLACE means a bundle whose id already exists overwrites the stored
                // row instead of failing. Bind positions 1 to 4 follow the column list.
                return "INSERT OR REPLACE INTO `Bundle` (`id`,`domainName`,`status`,`createdAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(wsa statement, BundleEntity entity) {
                statement.z(1, entity.getId());
                // Each nullable column takes its own branch for null rather than passing null to
                // c.
                if (entity.getDomainName() == null) {
                    statement.L0(2);
                } else {
                    statement.c(2, entity.getDomainName());
                }
                if (entity.getStatus() == null) {
                    statement.L0(3);
                } else {
                    // Status is stored as the constant's spelled-out name. A name that
                    // stringToBundleStatus does not recognise makes later reads throw, so the two
                    // converters must change together.
                    statement.c(3, BundleDaoImpl.this.statusToString(entity.getStatus()));
                }
                statement.z(4, entity.getCreatedAt());
            }
        };
        this.__insertionAdapterOfOrderEntity = new fk3<OrderEntity>(__db) {
            @Override
            public String e() {
                // `Order` is quoted because ORDER is an SQL keyword. Positions 1 to 7 follow the
                // column list, and an existing orderId is replaced.
                return "INSERT OR REPLACE INTO `Order` (`orderId`,`bundleId`,`type`,`planId`,`planType`,`status`,`createdAt`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void i(wsa statement, OrderEntity entity) {
                statement.z(1, entity.getOrderId());
                statement.z(2, entity.getBundleId());
                if (entity.getType() == null) {
                    statement.L0(3);
                } else {
                    statement.c(3, BundleDaoImpl.this.orderTypeToString(entity.getType()));
                }
                statement.z(4, entity.getPlanId());
                if (entity.getPlanType() == null) {
                    statement.L0(5);
                } else {
                    statement.c(5, entity.getPlanType());
                }
                if (entity.getStatus() == null) {
                    statement.L0(6);
                } else {
                    statement.c(6, BundleDaoImpl.this.statusToString(entity.getStatus()));
                }
                statement.z(7, entity.getCreatedAt());
            }
        };
        this.__preparedStmtOfClearBundlesQuery = new c7a(__db) {
            @Override
            public String e() {
                // There is no WHERE clause, so every bundle row is removed.
                return "delete from Bundle";
            }
        };
        this.__preparedStmtOfClearOrdersQuery = new c7a(__db) {
            @Override
            public String e() {
                return "delete from `Order`";
            }
        };
    }

    @Override
    public Object insertBundlesWithOrders(final List<BundleWithOrders> bundlesWithOrders, Continuation<? super l1c> continuation) {
        // The lambda delegates to insertBundlesInternal, which runs BundleDao's default
        // replaceBundles.
        return androidx.room.f.d(this.__db, p -> BundleDaoImpl.this.insertBundlesInternal(bundlesWithOrders, p), continuation);
    }

    @Override
    public Object replaceBundlesWithOrders(final List<BundleWithOrders> bundlesWithOrders, Continuation<? super l1c> continuation) {
        // Delegates to replaceBundlesInternal, which runs BundleDao's default storeBundles.
        return androidx.room.f.d(this.__db, p -> BundleDaoImpl.this.replaceBundlesInternal(bundlesWithOrders, p), continuation);
    }

    @Override
    public y34<BundleWithOrders> getBundle(long id) {
        final wh9 _statement = wh9.d("select * from Bundle where id = ?", 1);
        _statement.z(1, id);
        // Both table names are passed because the result combines bundle rows and order rows.
        return androidx.room.a.a(this.__db, true, new String[]{"Order", "Bundle"}, new Callable<BundleWithOrders>() {
            @Override
            public BundleWithOrders call() {
                BundleDaoImpl.this.__db.e();
                BundleWithOrders _result = null;
                try {
                    Cursor _cursor = fg2.c(BundleDaoImpl.this.__db, _statement, true, null);
                    try {
                        int _cursorIndexOfBundleId = td2.e(_cursor, "id");
                        int _cursorIndexOfBundleDomainName = td2.e(_cursor, "domainName");
                        int _cursorIndexOfBundleStatus = td2.e(_cursor, "status");
                        int _cursorIndexOfBundleCreatedAt = td2.e(_cursor, "createdAt");
                        xh6<ArrayList<OrderEntity>> _collectionOrder = new xh6<>();
                        // First pass: each distinct bundle id becomes a key with an empty list.
                        // This lets loadOrders fetch every row's orders with one IN query per 999
                        // ids instead of one query per bundle.
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfBundleId);
                            ArrayList<OrderEntity> _tmpOrdersCollection = _collectionOrder.f(_tmpKey);
                            // A repeated id keeps the list already stored for it.
                            if (_tmpOrdersCollection == null) {
                                _collectionOrder.l(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        BundleDaoImpl.this.loadOrders(_collectionOrder);
                        // Only the first row is used. With no matching bundle the result stays
                        // null.
                        if (_cursor.moveToFirst()) {
                            long _tmpId = _cursor.getLong(_cursorIndexOfBundleId);
                            String _tmpDomainName = null;
                            if (!_cursor.isNull(_cursorIndexOfBundleDomainName)) {
                                _tmpDomainName = _cursor.getString(_cursorIndexOfBundleDomainName);
                            }
                            // Status is read without a null check. stringToBundleStatus gives null
                            // for null text and throws on text it does not recognise, which aborts
                            // the whole read.
                            String _tmp = _cursor.getString(_cursorIndexOfBundleStatus);
                            BundleStatus _tmpStatus = BundleDaoImpl.this.stringToBundleStatus(_tmp);
                            long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfBundleCreatedAt);
                            BundleEntity _tmpBundle = new BundleEntity(_tmpId, _tmpDomainName, _tmpStatus, _tmpCreatedAt);
                            ArrayList<OrderEntity> _tmpOrdersCollection2 = _collectionOrder.f(_cursor.getLong(_cursorIndexOfBundleId));
                            // This fallback guarantees the bundle always gets a non-null order
                            // list.
                            if (_tmpOrdersCollection2 == null) {
                                _tmpOrdersCollection2 = new ArrayList<>();
                            }
                            _result = new BundleWithOrders(_tmpBundle, _tmpOrdersCollection2);
                        }
                        // H is reached only when the cursor walk and loadOrders finish without
                        // throwing; j runs in every case.
                        BundleDaoImpl.this.__db.H();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    BundleDaoImpl.this.__db.j();
                }
                return _result;
            }

            // The statement is shared by every run of this callable, so it is passed to o only
            // when the callable is finalized.
            @Override
            public void finalize() {
                _statement.o();
            }
        });
    }

    @Override
    public Object insertOrders(final List<OrderEntity> orders, Continuation<? super l1c> continuation) {
        return androidx.room.a.c(this.__db, true, new Callable<l1c>() {
            @Override
            public l1c call() {
                BundleDaoImpl.this.__db.e();
                try {
                    // All orders go through the INSERT OR REPLACE adapter between e and H. An
                    // order with an existing orderId replaces the stored row.
                    BundleDaoImpl.this.__insertionAdapterOfOrderEntity.j(orders);
                    BundleDaoImpl.this.__db.H();
                    return l1c.a;
                } finally {
                    BundleDaoImpl.this.__db.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteOrders(Continuation<? super l1c> continuation) {
        return androidx.room.a.c(this.__db, true, new Callable<l1c>() {
            @Override
            public l1c call() {
                // The statement is taken before e and handed back through h after j, inside
                // finally, so it is returned even when e0 throws.
                wsa _stmt = BundleDaoImpl.this.__preparedStmtOfClearOrdersQuery.b();
                BundleDaoImpl.this.__db.e();
                try {
                    _stmt.e0();
                    BundleDaoImpl.this.__db.H();
                    return l1c.a;
                } finally {
                    BundleDaoImpl.this.__db.j();
                    BundleDaoImpl.this.__preparedStmtOfClearOrdersQuery.h(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllBundles(Continuation<? super List<BundleWithOrders>> continuation) {
        final wh9 _statement = wh9.d("select * from Bundle", 0);
        final CancellationSignal cancellationSignal = fg2.a();
        return androidx.room.a.b(this.__db, true, cancellationSignal, new Callable<List<BundleWithOrders>>() {
            @Override
            public List<BundleWithOrders> call() {
                BundleDaoImpl.this.__db.e();
                try {
                    Cursor _cursor = fg2.c(BundleDaoImpl.this.__db, _statement, true, null);
                    try {
                        int _cursorIndexOfBundleId = td2.e(_cursor, "id");
                        int _cursorIndexOfBundleDomainName = td2.e(_cursor, "domainName");
                        int _cursorIndexOfBundleStatus = td2.e(_cursor, "status");
                        int _cursorIndexOfBundleCreatedAt = td2.e(_cursor, "createdAt");
                        xh6<ArrayList<OrderEntity>> _collectionOrder = new xh6<>();
                        while (_cursor.moveToNext()) {
                            long _tmpKey = _cursor.getLong(_cursorIndexOfBundleId);
                            ArrayList<OrderEntity> _tmpOrdersCollection = _collectionOrder.f(_tmpKey);
                            if (_tmpOrdersCollection == null) {
                                _collectionOrder.l(_tmpKey, new ArrayList<>());
                            }
                        }
                        // Rewinds to before the first row. The first pass left the cursor past the
                        // last row, so without this the moveToNext loop below would see nothing.
                        _cursor.moveToPosition(-1);
                        BundleDaoImpl.this.loadOrders(_collectionOrder);
                        // Sized from the row count, since there is one result per bundle row.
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
                            ArrayList<OrderEntity> _tmpOrdersCollection2 = _collectionOrder.f(_cursor.getLong(_cursorIndexOfBundleId));
                            if (_tmpOrdersCollection2 == null) {
                                _tmpOrdersCollection2 = new ArrayList<>();
                            }
                            result.add(new BundleWithOrders(_tmpBundle, _tmpOrdersCollection2));
                        }
                        BundleDaoImpl.this.__db.H();
                        return result;
                    } finally {
                        _cursor.close();
                        // This statement serves a single run, so it is passed to o as soon as the
                        // cursor closes.
                        _statement.o();
                    }
                } finally {
                    BundleDaoImpl.this.__db.j();
                }
            }
        }, continuation);
    }

    @Override
    public y34<List<Long>> getBundleIds() {
        // Returns orderId values of Site orders with Active status. The literals must match the
        // spellings written by orderTypeToString and statusToString.
        final wh9 _statement = wh9.d("select orderId from `Order` where type = 'Site' and status = 'Active'", 0);
        // Only the Order table is listed because this query reads no other.
        return androidx.room.a.a(this.__db, false, new String[]{"Order"}, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                Cursor _cursor = fg2.c(BundleDaoImpl.this.__db, _statement, false, null);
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
                _statement.o();
            }
        });
    }

    @Override
    public Object insertBundles(final List<BundleEntity> bundles, Continuation<? super l1c> continuation) {
        return androidx.room.a.c(this.__db, true, new Callable<l1c>() {
            @Override
            public l1c call() {
                BundleDaoImpl.this.__db.e();
                try {
                    // Same as insertOrders but for bundles; existing ids are replaced.
                    BundleDaoImpl.this.__insertionAdapterOfBundleEntity.j(bundles);
                    BundleDaoImpl.this.__db.H();
                    return l1c.a;
                } finally {
                    BundleDaoImpl.this.__db.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBundles(Continuation<? super l1c> continuation) {
        return androidx.room.a.c(this.__db, true, new Callable<l1c>() {
            @Override
            public l1c call() {
                wsa _stmt = BundleDaoImpl.this.__preparedStmtOfClearBundlesQuery.b();
                BundleDaoImpl.this.__db.e();
                try {
                    _stmt.e0();
                    BundleDaoImpl.this.__db.H();
                    return l1c.a;
                } finally {
                    BundleDaoImpl.this.__db.j();
                    BundleDaoImpl.this.__preparedStmtOfClearBundlesQuery.h(_stmt);
                }
            }
        }, continuation);
    }

    // Fills each bundle's order list; larger key sets are queried in chunks of 999 bind arguments.
    public final void loadOrders(xh6<ArrayList<OrderEntity>> _map) {
        // An empty map returns before any SQL is built, since an IN list with no values would be
        // invalid.
        if (_map.i()) {
            return;
        }
        // Above 999 keys, the map is split into chunks of at most 999 and each chunk recurses.
        // This keeps every IN list within SQLite's long-standing default limit of 999 bind
        // parameters. Example: 2,500 keys give queries of 999, 999 and 502 keys.
        if (_map.o() > 999) {
            xh6<ArrayList<OrderEntity>> _tmpInnerMap = new xh6<>(999);
            int _mapSize = _map.o();
            int _tmpIndex = 0;
            int _tmpCount = 0;
            while (_tmpIndex < _mapSize) {
                _tmpInnerMap.l(_map.j(_tmpIndex), _map.p(_tmpIndex));
                _tmpIndex++;
                // Each time 999 entries are collected, the chunk is queried and a new one started.
                if (++_tmpCount == 999) {
                    loadOrders(_tmpInnerMap);
                    _tmpInnerMap = new xh6<>(999);
                    _tmpCount = 0;
                }
            }
            // Queries the last partial chunk. When the size is an exact multiple of 999, nothing
            // is left over.
            if (_tmpCount > 0) {
                loadOrders(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = gpa.b();
        _stringBuilder.append("SELECT `orderId`,`bundleId`,`type`,`planId`,`planType`,`status`,`createdAt` FROM `Order` WHERE `bundleId` IN (");
        int _inputSize = _map.o();
        gpa.a(_stringBuilder, _inputSize);
        wh9 _stmt = wh9.d(_stringBuilder.append(")").toString(), _inputSize);
        int _argIndex = 1;
        // Keys are bound in map index order starting at argument 1. The statement was created with
        // exactly _inputSize arguments.
        for (int i = 0; i < _map.o(); i++) {
            _stmt.z(_argIndex, _map.j(i));
            _argIndex++;
        }
        Cursor _cursor = fg2.c(this.__db, _stmt, false, null);
        try {
            int _itemKeyIndex = td2.d(_cursor, "bundleId");
            // If no bundleId column is found, the method returns and every list keeps what it
            // held, normally empty.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                ArrayList<OrderEntity> _tmpRelation = _map.f(_cursor.getLong(_itemKeyIndex));
                // Rows whose bundleId is not a key of this map are skipped.
                if (_tmpRelation != null) {
                    // Columns are read by fixed positions 0 to 6, which follow the SELECT list
                    // built above. Reordering that list means changing these reads too.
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
     * Null text maps to null; any unlisted value throws IllegalArgumentException.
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
     * Writes exactly the names stringToBundleStatus reads, so keep both in step.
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
     * Unlike BundleStatus, order status also accepts "Unknown".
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
     * Accepts exactly the four names orderTypeToString writes; anything else throws.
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

    public final Object insertBundlesInternal(final List bundlesWithOrders, Continuation continuation) {
        return BundleDao.DefaultImpls.replaceBundles(this, bundlesWithOrders, continuation);
    }

    public final Object replaceBundlesInternal(final List bundlesWithOrders, Continuation continuation) {
        return BundleDao.DefaultImpls.storeBundles(this, bundlesWithOrders, continuation);
    }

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
     * Empty, because enum columns are converted by this class's own methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
