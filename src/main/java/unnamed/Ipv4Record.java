package unnamed;

import java.net.InetAddress;

/**
 * An IPv4 address record.
 */
public class Ipv4Record extends DnsRecord
{

    public int ipv4Address;

 	public Ipv4Record()
    {
       super();
    }

 	/**
	 * Converts a byte array into an integer
	 * @param arr array of bytes
	 * @return integer 
	 */
	public static int bytesToInt(byte[] arr) {
		// Reads the first four bytes big-endian. The 0xff masks stop sign extension of negative
		// bytes. For example, {192,168,0,1} gives 0xC0A80001, which is negative as an int. Needs
		// at least four bytes.
		return ((0xff & arr[0]) << 24 | (0xff & arr[1]) << 16
				| (0xff & arr[2]) << 8 | (0xff & arr[3]));
	}

	/**
	 * Transform an integer into a byte array. 
	 * @param ip integer
	 * @return Array of 4 bytes
	 */
	public static byte[] intToBytes(int ip) {
		// Inverse of bytesToInt. 0xC0A80001 gives {192,168,0,1} as signed bytes {-64,-88,0,1}.
		byte[] arr = new byte[4];
		arr[0] = (byte) ((ip >>> 24) & 0xff);
		arr[1] = (byte) ((ip >>> 16) & 0xff);
		arr[2] = (byte) ((ip >>> 8) & 0xff);
		arr[3] = (byte) (ip & 0xff);
		return arr;
	}
	
	@Override
	public void readRdata(DnsInput in) throws WireParseException {
		byte[] buf = in.readByteArray(4);
		ipv4Address = bytesToInt(buf);
	}

	@Override
	public String rdataToString() {
		return AddressUtils.toDottedQuad(intToBytes(ipv4Address));
	}

	@Override
	public void writeRdata(DnsOutput out, NameCompression c,
			boolean canonical) {
		// Widening with the mask writes the unsigned value, so 0xC0A80001 goes out as 3232235521
		// rather than as a negative number.
		out.writeU32((long)ipv4Address & 0xFFFFFFFFL);
	}
	
	 public
	  Ipv4Record(DnsName name, int dclass, long ttl, InetAddress address)
   {
      // record type 1 is an A record
      super(name, 1, dclass, ttl);
      // The family is checked first because bytesToInt would otherwise read the first four bytes
      // of a longer address without complaint.
      if (AddressUtils.familyOf(address) != 1)
         throw new IllegalArgumentException("invalid IPv4 address");
      ipv4Address = bytesToInt(address.getAddress());
   }

}
