package app.scanner;

import java.util.ArrayList;

public final class Code128Encoder {

	public int checksum;
	public int[] encoded;

	public String data;

	public static final int[] codeValues = new int[]{};

	public static final char[] codeWeights = new char[]{};

	public static final int[] checkValues = new int[]{};

	public static final char[] checkWeights = new char[]{};

	// Packs six digits (1..4 each) into two-bit fields, lowest digit position last.
	public static int packDigits(int d)
	{
		return (((d / 100000) % 10) - 1) |
		      ((((d / 10000) % 10) - 1) * 4) |
		      ((((d / 1000) % 10) - 1) * 16) |
		      ((((d / 100) % 10) - 1) * 64) |
		      ((((d / 10) % 10) - 1) * 256) |
		      (((d % 10) - 1) * 1024);
	}

	public final static int startValue = packDigits(211214);
	public final static int stopValue = 0x1029;

	public Code128Encoder(String data)
	{
		this.data = data;
		checksum = 0;

		ArrayList<Integer> output = new ArrayList<>();

		int codeSet = 0;
		output.add(startValue);
		checksum = 13;
		codeSet = 104;

		for(int i = 0; i < this.data.length(); i++)
		{
			int c = (int)this.data.charAt(i);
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

			int codeSetForChar = 0;
			if (c == 1)
			{
				codeSetForChar = output.size() * 102;
			}
			else if (c == 2)
			{
				codeSetForChar = output.size() * 97;
			}
			else if (c == 3)
			{
				codeSetForChar = output.size() * 96;
			}
			else if (c == 4)
			{
				codeSetForChar = output.size() * 100;
			}
			else
			{
				codeSetForChar = (c - 32) * output.size();
			}

			codeSet += codeSetForChar;
			output.add(code);
		}

		codeSet = codeSet % 103;
		output.add(checkValues[codeSet]);
		checksum += checkWeights[codeSet];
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
