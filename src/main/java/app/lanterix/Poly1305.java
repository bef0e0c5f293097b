/*
 * Computes a Poly1305 tag. Key bytes 0–15 give a clamped multiplier r and bytes 16–31 give a pad
 * s. Each 16-byte block is added to accumulator h, then h is multiplied by r modulo 2^130-5, using
 * five 26-bit limbs. Finally h is fully reduced, s is added modulo 2^128, and the tag is written
 * little-endian.
 */
package app.lanterix;

import java.util.Arrays;

public final class Poly1305 {
	
	// Computes a 16-byte Poly1305 tag over the message using a 32-byte one-time key,
	// with arithmetic in 26-bit limbs
	public static byte[] computeMac(byte[] key, byte[] message) {
	    if(key.length != 32)
	    {
	      throw new IllegalArgumentException("The key length in bytes must be 32.");
	    }
	    // clamped r
	    long r0 = readLittleEndian(key, 0) >> 0 & 0x3ffffffL & 0x3ffffffL;
	    // Each limb reads four bytes that contain its 26 bits and shifts off the extra low bits;
	    // the second mask clears the bits the clamp requires to be zero.
	    long r1 = readLittleEndian(key, 3) >> 2 & 0x3ffffffL & 0x3ffff03L;
	    long r2 = readLittleEndian(key, 6) >> 4 & 0x3ffffffL & 0x3ffc0ffL;
	    long r3 = readLittleEndian(key, 9) >> 6 & 0x3ffffffL & 0x3f03fffL;
	    long r4 = readLittleEndian(key, 12) >> 8 & 0x3ffffffL & 0xfffffL;
	    // Since 2^130 ≡ 5 mod p, products that pass 2^130 fold back as 5·r.
	    long s1 = r1 * 5L;
	    long s2 = r2 * 5L;
	    long s3 = r3 * 5L;
	    long s4 = r4 * 5L;
	    byte[] block = new byte[17];
	    long h0 = 0L;
	    long h1 = 0L;
	    long h2 = 0L;
	    long h3 = 0L;
	    long h4 = 0L;
	    int offset = 0;
	    while(offset < message.length)
	    {
	      int length = Math.min(16, message.length - offset);
	      System.arraycopy(message, offset, block, 0, length);
	      // The appended 1 adds 2^(8·length): a 3-byte tail becomes m + 2^24, and a full block
	      // gets 2^128, which is bit 24 of limb 4.
	      block[length] = 1;
	      if(length != 16)
	      {
	        // The buffer is reused, so a short block must clear the bytes left over from the
	        // previous block.
	        Arrays.fill(block, length + 1, 17, (byte)0);
	      }
	      long t0 = h0 + (readLittleEndian(block, 0) >> 0 & 0x3ffffffL);
	      long t1 = h1 + (readLittleEndian(block, 3) >> 2 & 0x3ffffffL);
	      long t2 = h2 + (readLittleEndian(block, 6) >> 4 & 0x3ffffffL);
	      long t3 = h3 + (readLittleEndian(block, 9) >> 6 & 0x3ffffffL);
	      long t4 = h4 + (readLittleEndian(block, 12) >> 8 & 0x3ffffffL | block[16] << 24);
	      long d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)));
	      long d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 >> 26);
	      long d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 >> 26);
	      long d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 >> 26);
	      long d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 >> 26);
	      h4 = d4 & 0x3ffffffL;
	      long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
	      offset += 16;
	      h2 = d2 & 0x3ffffffL;
	      h3 = d3 & 0x3ffffffL;
	      h0 = carry & 0x3ffffffL;
	      h1 = (d1 & 0x3ffffffL) + (carry >> 26);
	    }
	    // full carry propagation
	    long c2 = h2 + (h1 >> 26);
	    long f2 = c2 & 0x3ffffffL;
	    long c3 = h3 + (c2 >> 26);
	    long f3 = c3 & 0x3ffffffL;
	    long c4 = h4 + (c3 >> 26);
	    long f4 = c4 & 0x3ffffffL;
	    long c0 = (c4 >> 26) * 5L + h0;
	    long f0 = c0 & 0x3ffffffL;
	    long f1 = (h1 & 0x3ffffffL) + (c0 >> 26);
	    // g = h + 5 - 2^130, selected when h >= p
	    long g0 = f0 + 5L;
	    long g1 = f1 + (g0 >> 26);
	    long g2 = f2 + (g1 >> 26);
	    long g3 = f3 + (g2 >> 26);
	    long g4 = f4 + (g3 >> 26) - 67108864L;
	    // This is all ones when g4 is negative, meaning h < p and h is kept; it is all zeros when
	    // g is selected.
	    long keepH = g4 >> 63;
	    long keepG = ~keepH;
	    long m1 = f1 & keepH | g1 & 0x3ffffffL & keepG;
	    long m2 = f2 & keepH | g2 & 0x3ffffffL & keepG;
	    long m3 = g3 & 0x3ffffffL & keepG | f3 & keepH;
	    // add s
	    long w0 = readLittleEndian(key, 16) + ((f0 & keepH | g0 & 0x3ffffffL & keepG | m1 << 26) & 0xffffffffL);
	    long w1 = readLittleEndian(key, 20) + ((m1 >> 6 | m2 << 20) & 0xffffffffL) + (w0 >> 32);
	    long w2 = readLittleEndian(key, 24) + ((m2 >> 12 | m3 << 14) & 0xffffffffL) + (w1 >> 32);
	    // The final mask covers the whole sum, which drops the carry above 2^128.
	    long w3 = readLittleEndian(key, 28) + ((m3 >> 18 | (g4 & keepG | f4 & keepH) << 8) & 0xffffffffL) + (w2 >> 32) & 0xffffffffL;
	    byte[] tag = new byte[16];
	    writeLittleEndian(tag, w0 & 0xffffffffL, 0);
	    writeLittleEndian(tag, w1 & 0xffffffffL, 4);
	    writeLittleEndian(tag, w2 & 0xffffffffL, 8);
	    writeLittleEndian(tag, w3, 12);
	    return tag;
	  }
	
	  public static void writeLittleEndian(byte bytes[], long value, int offset)
	  {
	    for(int i = 0; i < 4; i++)
	    {
	      bytes[offset + i] = (byte)(int)(0xffL & value);
	      value >>= 8;
	    }

	  }

	  /**
	   * Needs four bytes from offset onward; the mask undoes the sign extension that the shift by
	   * 24 can cause, giving a value from 0 to 2^32-1.
	   */
	  public static long readLittleEndian(byte bytes[], int offset)
	  {
	    int low = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
	    return ((bytes[offset + 3] & 0xff) << 24 | low) & 0xffffffffL;
	  }
}
