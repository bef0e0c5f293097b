/*
 * Builds the Code 128 code set B symbol sequence for a string in the constructor. The sequence is
 * a start symbol, one symbol per character, a modulo-103 check symbol and a stop symbol, each
 * stored in encoded as packed bar/space widths. Static tables, filled once in the static block,
 * map ASCII codes and check values to packed widths through packDigits. A character above 127, or
 * one with no code set B symbol, yields an empty encoded array. checksum adds a weight per symbol:
 * 13 for the start and stop, 11 for each other symbol.
 */
package app.scanner;

import java.util.ArrayList;

public final class Code128Encoder {

	/**
	 * This is a sum of symbol weights, not the check value; for "AB" it comes to 13 + 11 + 11 + 11
	 * + 13 = 59.
	 */
	public int checksum;
	public int[] encoded;

	public String data;

	// Code 128 code set B, indexed by ASCII code: the packed bar/space widths of the symbol that
	// encodes the character (filled below); 0 where code set B has no symbol.
	public static final int[] codeValues = new int[128];

	// The width in modules of each symbol in codeValues (every Code 128 symbol is 11 wide).
	public static final char[] codeWeights = new char[128];

	// The packed bar/space widths of the Code 128 symbol of each value 0..102.
	public static final int[] checkValues = new int[]{
		packDigits(212222), packDigits(222122), packDigits(222221), packDigits(121223), packDigits(121322), packDigits(131222),
		packDigits(122213), packDigits(122312), packDigits(132212), packDigits(221213), packDigits(221312), packDigits(231212),
		packDigits(112232), packDigits(122132), packDigits(122231), packDigits(113222), packDigits(123122), packDigits(123221),
		packDigits(223211), packDigits(221132), packDigits(221231), packDigits(213212), packDigits(223112), packDigits(312131),
		packDigits(311222), packDigits(321122), packDigits(321221), packDigits(312212), packDigits(322112), packDigits(322211),
		packDigits(212123), packDigits(212321), packDigits(232121), packDigits(111323), packDigits(131123), packDigits(131321),
		packDigits(112313), packDigits(132113), packDigits(132311), packDigits(211313), packDigits(231113), packDigits(231311),
		packDigits(112133), packDigits(112331), packDigits(132131), packDigits(113123), packDigits(113321), packDigits(133121),
		packDigits(313121), packDigits(211331), packDigits(231131), packDigits(213113), packDigits(213311), packDigits(213131),
		packDigits(311123), packDigits(311321), packDigits(331121), packDigits(312113), packDigits(312311), packDigits(332111),
		packDigits(314111), packDigits(221411), packDigits(431111), packDigits(111224), packDigits(111422), packDigits(121124),
		packDigits(121421), packDigits(141122), packDigits(141221), packDigits(112214), packDigits(112412), packDigits(122114),
		packDigits(122411), packDigits(142112), packDigits(142211), packDigits(241211), packDigits(221114), packDigits(413111),
		packDigits(241112), packDigits(134111), packDigits(111242), packDigits(121142), packDigits(121241), packDigits(114212),
		packDigits(124112), packDigits(124211), packDigits(411212), packDigits(421112), packDigits(421211), packDigits(212141),
		packDigits(214121), packDigits(412121), packDigits(111143), packDigits(111341), packDigits(131141), packDigits(114113),
		packDigits(114311), packDigits(411113), packDigits(411311), packDigits(113141), packDigits(114131), packDigits(311141),
		packDigits(411131)
	};

	public static final char[] checkWeights = new char[103];

	/**
	 * The static initializer runs before any constructor, which reads codeValues and codeWeights.
	 * Entries left at 0 (ASCII 0 and 5..31) mark characters that have no symbol.
	 */
	static
	{
		// ASCII 32..127 are values 0..95 of code set B; ASCII 1..4 stand for FNC1 (value 102),
		// FNC2 (97), FNC3 (96) and FNC4 (100).
		System.arraycopy(checkValues, 0, codeValues, 32, 96);
		int[] fnc = {102, 97, 96, 100};
		for (int c = 1; c <= 4; c++)
			codeValues[c] = checkValues[fnc[c - 1]];
		for (int c = 0; c < 128; c++)
			codeWeights[c] = codeValues[c] == 0 ? 0 : (char) 11;
		for (int v = 0; v < 103; v++)
			checkWeights[v] = 11;
	}

	// Packs six digits (1..4 each) into two-bit fields, lowest digit position last.
	public static int packDigits(int d)
	{
		// For example, 212222 gives 1 | 0*4 | 1*16 | 1*64 | 1*256 | 1*1024 = 1361, with the first
		// digit in the lowest two bits.
		return (((d / 100000) % 10) - 1) |
		      ((((d / 10000) % 10) - 1) * 4) |
		      ((((d / 1000) % 10) - 1) * 16) |
		      ((((d / 100) % 10) - 1) * 64) |
		      ((((d / 10) % 10) - 1) * 256) |
		      (((d % 10) - 1) * 1024);
	}

	/**
	 * This is the start symbol of code set B; its value 104 seeds weightedSum.
	 */
	public final static int startValue = packDigits(211214);
	public final static int stopValue = 0x1029;

	public Code128Encoder(String data)
	{
		this.data = data;
		checksum = 0;

		ArrayList<Integer> output = new ArrayList<>();

		int weightedSum = 0;
		output.add(startValue);
		checksum = 13;
		weightedSum = 104;

		for(int i = 0; i < this.data.length(); i++)
		{
			int c = (int)this.data.charAt(i);
			// A character above 127 would index past the tables, so encoding stops with an empty
			// array, and checksum keeps whatever was already added.
			if (c > 127) {
				encoded = new int[0];
				return;
			}
			int code = codeValues[c];
			checksum += codeWeights[c];

			if (code == 0)
			{
				encoded = new int[0];
				return;
			}

			int weightedValue = 0;
			if (c == 1)
			{
				// FNC characters 1..4 are weighted by their symbol values 102, 97, 96 and 100.
				// output.size() is the 1-based position because the start symbol is already in the
				// list.
				weightedValue = output.size() * 102;
			}
			else if (c == 2)
			{
				weightedValue = output.size() * 97;
			}
			else if (c == 3)
			{
				weightedValue = output.size() * 96;
			}
			else if (c == 4)
			{
				weightedValue = output.size() * 100;
			}
			else
			{
				weightedValue = (c - 32) * output.size();
			}

			weightedSum += weightedValue;
			output.add(code);
		}

		// For "AB": 104 + 33*1 + 34*2 = 205, and 205 % 103 = 102, which picks checkValues[102] as
		// the check symbol.
		weightedSum = weightedSum % 103;
		output.add(checkValues[weightedSum]);
		checksum += checkWeights[weightedSum];
		output.add(stopValue);
		checksum += 13;

		encoded = new int[output.size()];
		int i2 = 0;
		for(Integer code : output)
		{
			encoded[i2] = code;
			i2++;
		}

	}
}
