/*
 * Serializes AuthOptions to and from a Parcel as a tagged object. writeToParcel opens a header,
 * writes each field under its own numeric id, then closes the header. createFromParcel reads the
 * header to find where the object ends, loops over the id-tagged fields, and builds AuthOptions
 * from what it found. Fields missing from the parcel keep the defaults set before the loop, and
 * unknown ids are skipped. So both sides must agree on each field's id, though not on the full
 * set. Neither side uses id 9.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class AuthOptionsCreator implements Parcelable.Creator {
   /**
    * flags is passed on to the nested Parcelable writes (scopes, account and both use-result
    * arrays).
    */
   public static void writeToParcel(AuthOptions authOptions, Parcel parcel, int flags) {
      // finishObjectHeader needs this start position back once every field is written, so all
      // field writes must sit between the two calls.
      int headerStart = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, authOptions.versionCode);
      ParcelWriter.writeInt(parcel, 2, authOptions.oneTimeCodeUse);
      ParcelWriter.writeInt(parcel, 3, authOptions.accountMode);
      ParcelWriter.writeString(parcel, 4, authOptions.webClientId, false);
      ParcelWriter.writeIBinder(parcel, 5, authOptions.delegateOAuthBinder, false);
      ParcelWriter.writeTypedArray(parcel, 6, authOptions.requiredScopes, flags, false);
      ParcelWriter.writeBundle(parcel, 7, authOptions.vendorExtras, false);
      ParcelWriter.writeParcelable(parcel, 8, authOptions.account, flags, false);
      ParcelWriter.writeTypedArray(parcel, 10, authOptions.clientUseResults, flags, false);
      ParcelWriter.writeTypedArray(parcel, 11, authOptions.vendorUseResults, flags, false);
      ParcelWriter.writeBoolean(parcel, 12, authOptions.forcePairing);
      ParcelWriter.writeInt(parcel, 13, authOptions.unattended);
      ParcelWriter.writeBoolean(parcel, 14, authOptions.forceDelegatedAuthorization);
      // Unlike the other fields, the vendor id is read through a getter rather than a field.
      ParcelWriter.writeString(parcel, 15, authOptions.getVendorId(), false);
      ParcelWriter.finishObjectHeader(parcel, headerStart);
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      // The end position returned here bounds the loop, so reading stops at the end of this object
      // even if the parcel holds more data.
      int end = ParcelReader.validateObjectHeader(in);
      int versionCode = 0;
      boolean forceDelegatedAuthorization = false;
      boolean forcePairing = false;
      int unattended = 0;
      int accountMode = 0;
      int oneTimeCodeUse = 0;
      IBinder delegateOAuthBinder = null;
      Account account = null;
      // Starts as an empty Bundle rather than null, so a parcel without id 7 still yields a usable
      // Bundle.
      Bundle vendorExtras = new Bundle();
      // The default arrays come from AuthOptions, so a parcel without ids 6, 10 or 11 gets the
      // same values the class defines.
      Scope[] requiredScopes = AuthOptions.DEFAULT_SCOPES;
      String webClientId = null;
      String vendorId = null;
      UseResult[] clientUseResults = AuthOptions.DEFAULT_USE_RESULTS;
      // Starts as the same default array as clientUseResults. Each one is replaced only if its own
      // id appears.
      UseResult[] vendorUseResults = clientUseResults;
      while (in.dataPosition() < end) {
         int header = ParcelReader.readHeader(in);
         // The whole header, not just the id, is passed to each read below.
         switch (ParcelReader.getFieldId(header)) {
            case 1:
               versionCode = ParcelReader.readInt(in, header);
               break;
            case 2:
               oneTimeCodeUse = ParcelReader.readInt(in, header);
               break;
            case 3:
               accountMode = ParcelReader.readInt(in, header);
               break;
            case 4:
               webClientId = ParcelReader.createString(in, header);
               break;
            case 5:
               delegateOAuthBinder = ParcelReader.readIBinder(in, header);
               break;
            case 6:
               requiredScopes = ParcelReader.createTypedArray(in, header, Scope.CREATOR);
               break;
            case 7:
               vendorExtras = ParcelReader.createBundle(in, header);
               break;
            case 8:
               account = ParcelReader.createParcelable(in, header, Account.CREATOR);
               break;
            case 10:
               clientUseResults = ParcelReader.createTypedArray(in, header, UseResult.CREATOR);
               break;
            case 11:
               vendorUseResults = ParcelReader.createTypedArray(in, header, UseResult.CREATOR);
               break;
            case 12:
               forcePairing = ParcelReader.readBoolean(in, header);
               break;
            case 13:
               unattended = ParcelReader.readInt(in, header);
               break;
            case 14:
               forceDelegatedAuthorization = ParcelReader.readBoolean(in, header);
               break;
            case 15:
               vendorId = ParcelReader.createString(in, header);
               break;
            // Unknown ids, including 9, are skipped, so a parcel with fields this reader does not
            // know still parses.
            default:
               ParcelReader.skipUnknownField(in, header);
               break;
         }
      }

      // Checks the read position against end once the loop has consumed every field.
      ParcelReader.ensureAtEnd(in, end);
      // The arguments follow field-id order, 1 through 15 without 9, which is also the order
      // writeToParcel uses.
      return new AuthOptions(versionCode, oneTimeCodeUse, accountMode, webClientId, delegateOAuthBinder, requiredScopes, vendorExtras, account, clientUseResults, vendorUseResults, forcePairing, unattended, forceDelegatedAuthorization, vendorId);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns an AuthOptions array of the given size with every slot null, as Parcelable.Creator
      // expects.
      return new AuthOptions[size];
   }
}
