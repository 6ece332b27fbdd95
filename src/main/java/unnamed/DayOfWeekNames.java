/*
 * Maps a day of the week to one of seven caller-supplied names, using the array exactly as given.
 */
package unnamed;

import org.threeten.bp.DayOfWeek;

public class DayOfWeekNames implements WeekDayFormatter {
   public final CharSequence[] names;

   public DayOfWeekNames(CharSequence[] names) {
      if (names == null) {
         throw new IllegalArgumentException("Cannot be null");
      } else if (names.length != 7) {
         throw new IllegalArgumentException("Array must contain exactly 7 elements");
      } else {
         this.names = names;
      }
   }

   @Override
   public CharSequence format(DayOfWeek dayOfWeek) {
      // getValue runs from 1 for Monday to 7 for Sunday, so Monday reads index 0 and Sunday reads
      // index 6.
      return this.names[dayOfWeek.getValue() - 1];
   }
}
