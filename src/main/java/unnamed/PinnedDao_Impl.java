package unnamed;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;

/**
 * The implementation MailDatabase builds for PinnedDao; the DAO declares no queries yet.
 */
public final class PinnedDao_Impl extends PinnedDao {
  public final RoomDatabase __db;

  public PinnedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
