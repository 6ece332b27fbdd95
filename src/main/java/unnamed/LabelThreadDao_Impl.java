package unnamed;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;

/**
 * The implementation MailDatabase builds for LabelThreadDao; the DAO declares no queries yet.
 */
public final class LabelThreadDao_Impl extends LabelThreadDao {
  public final RoomDatabase __db;

  public LabelThreadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
