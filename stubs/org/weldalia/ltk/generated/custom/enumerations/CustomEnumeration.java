package org.weldalia.ltk.generated.custom.enumerations;

import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Namespace;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;

/**
 * Stand-in (stubs/) base for the reader vendor's LLRP custom enumerations, whose definitions
 * can't be had: an unsigned big-endian value of a fixed bit width. The widths are not known;
 * every enumeration here uses 8 bits, the width of the toolkit's own generated enumerations.
 */
public abstract class CustomEnumeration extends LLRPNumberType {
    public static final int WIDTH = 8;
    protected int value;

    protected CustomEnumeration(LLRPBitList bits) {
        decodeBinary(bits);
    }

    protected CustomEnumeration(int value) {
        this.value = value;
    }

    @Override
    public void decodeBinary(LLRPBitList bits) {
        value = 0;
        for (int i = 0; i < bits.length(); i++) {
            value = (value << 1) | (bits.get(i) ? 1 : 0);
        }
    }

    @Override
    public LLRPBitList encodeBinary() {
        LLRPBitList bits = new LLRPBitList();
        for (int i = WIDTH - 1; i >= 0; i--) {
            bits.add(((value >> i) & 1) == 1);
        }
        return bits;
    }

    @Override
    public Content encodeXML(String name, Namespace ns) {
        return new Element(name, ns).setText(Integer.toString(value));
    }

    @Override
    public void decodeXML(Element element) {
        value = Integer.parseInt(element.getTextTrim());
    }

    @Override
    public Integer toInteger() {
        return value;
    }

    @Override
    public boolean inRange(long v) {
        return v >= 0 && v < (1L << WIDTH);
    }

    @Override
    public boolean inRange(String v) {
        return inRange(Long.parseLong(v));
    }

    @Override
    public String toString(int radix) {
        return Integer.toString(value, radix);
    }
}
